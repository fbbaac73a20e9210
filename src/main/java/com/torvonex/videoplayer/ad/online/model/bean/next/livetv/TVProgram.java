/*
 * Parses a programme's time slot, details and cast from the server's JSON and answers where the
 * slot sits relative to now. The channel, index, previous and next links are not in the JSON; a
 * caller that builds the schedule sets them. Name lists are made on each call by filtering the
 * parsed languages and persons.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.livetv;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;
import unnamed.JsonUtils;

/**
 * A programme of a live TV channel: its time slot (start and stop, ms since the epoch in JSON),
 * details, and its place in the channel's schedule (index in its day, previous and next).
 */
public class TVProgram extends OnlineResource {

    private DateTime startTime;

    private DateTime stopTime;

    private boolean vodEnabled;

    private String description;

    private String subcategory;

    private String publishTime;

    private List<OnlineResource> languages;

    private List<OnlineResource> persons;

    private int index;

    private TVChannel channel;

    private TVProgram previous;

    private TVProgram next;

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        // optLong gives 0 for a missing time, so such a programme starts and stops at the epoch
        // and counts as neither future nor current.
        startTime = new DateTime(json.optLong("startTime"));
        stopTime = new DateTime(json.optLong("stopTime"));
        // Any nonzero vodEnabled value, not only 1, turns it on; a missing key gives false.
        vodEnabled = json.optInt("vodEnabled") != 0;
        description = JsonUtils.getString(json, "description");
        subcategory = JsonUtils.getString(json, "subcategory");
        publishTime = JsonUtils.getString(json, "publishTime");
        languages = OnlineResource.from(json.optJSONArray("languages"));
        persons = OnlineResource.from(json.optJSONArray("persons"));
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public DateTime getStopTime() {
        return stopTime;
    }

    /** Not started yet. */
    public boolean isFuture() {
        return startTime.isAfterNow();
    }

    /** On air now. */
    public boolean isCurrentProgram() {
        // The slot includes its start and excludes its stop: with start 10:00 and stop 10:30, the
        // programme is current at 10:00 and at 10:29:59, and no longer at 10:30.
        return !startTime.isAfterNow() && stopTime.isAfterNow();
    }

    /** A past programme that can still be watched. */
    public boolean isVodEnabled() {
        return vodEnabled;
    }

    public String getDescription() {
        return description;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getPublishYear() {
        return DateUtils.getYear(publishTime);
    }

    public List<String> getLanguagesName() {
        return names(languages, null);
    }

    public List<String> getActorName() {
        // Only persons whose type name is "star" count; directors and other types are left out.
        return names(persons, "star");
    }

    public List<String> getDirectorName() {
        return names(persons, "director");
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChannel(TVChannel channel) {
        this.channel = channel;
    }

    public void setPrevious(TVProgram previous) {
        this.previous = previous;
    }

    public void setNext(TVProgram next) {
        this.next = next;
    }
}
