package com.torvonex.tracking.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A batch of messages, the plain text of one upload.
 */
@Keep
public class TrackingMessages {

    public List<TrackingMessage> messages;
}
