/*
 * Parses as any flow does; only its class marks "card_more_style" cards.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

public class MoreStyleResourceFlow extends ResourceFlow {
}
