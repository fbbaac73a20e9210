package com.torvonex.videoplayer;

public final class L {
}
