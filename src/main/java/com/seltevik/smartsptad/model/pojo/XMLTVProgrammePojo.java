/*
 * Carries one programme as six strings: start, stop, channel id, title, description and channel
 * number, each with a plain getter and setter. EpgDataStore.insertProgrammes copies every getter
 * into the epg column of the same meaning, with desc going into description.
 */
package com.seltevik.smartsptad.model.pojo;

public class XMLTVProgrammePojo {
    public String start;
    public String stop;
    public String channel;
    public String title;
    public String desc;
    /**
     * Kept as a string, matching the TEXT channel_number column of the epg table.
     */
    public String channelNumber;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }
}
