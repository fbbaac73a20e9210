package com.torvonex.videoplayer.ad.online.model.bean.next;

public class MxOriginalResourceFlow extends ResourceFlow {
}
