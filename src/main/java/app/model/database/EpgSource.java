/*
 * Pairs a guide URL with its integer channel number; EpgDataStore.getEpgSources builds one for
 * each epg_sources row.
 */
package app.model.database;

public class EpgSource {
    public String epgUrl;
    public int channelNumber;

    public EpgSource(String epgUrl, int channelNumber) {
        this.epgUrl = epgUrl;
        this.channelNumber = channelNumber;
    }

    public String getEpgUrl() {
        return epgUrl;
    }

    public int getChannelNumber() {
        return channelNumber;
    }
}
