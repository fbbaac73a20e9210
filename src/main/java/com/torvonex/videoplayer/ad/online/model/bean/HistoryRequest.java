package com.torvonex.videoplayer.ad.online.model.bean;

public class HistoryRequest {
}
