/*
 * Holds playback settings in public mutable fields behind fluent setters that return this for
 * chaining. getInstance lazily creates one shared instance, and the public constructor still
 * allows separate ones. Parcelable support lets an instance pass between Android components:
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel is read back by position. A new field therefore has to be added at the same position in
 * both methods.
 */
package app.playback;

import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltevik.smartsptad.model.callback.GetEpisdoeDetailsCallback;

import app.model.StreamItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings("unused")
public class PlaybackOptions implements Parcelable {

    /**
     * Created on the first getInstance call; it is public, so callers can replace it or reset it
     * to null, and the next call then creates a fresh one.
     */
    public static PlaybackOptions sInstance;
    public String title;
    /**
     * Parceled with writeSerializable, so every StreamItem in the list must be serializable for
     * writeToParcel to succeed.
     */
    public ArrayList<StreamItem> subtitles;
    public int maxItems;
    public int volume;
    public String language;
    public String quality;
    public boolean autoPlay;
    public boolean loop;
    public int buffer;
    public int delay;
    /**
     * Also parceled with writeSerializable, so each element must be serializable.
     */
    public HashSet<Object> flags = new HashSet<>();
    public String pin = "12345";
    public Uri thumbnail;
    public String category;
    public boolean shuffle = true;
    public int sortOrder = 0;
    public String contentId;
    public Uri logo;
    public boolean subtitlesOn = false;
    public boolean enabled;
    public int speed = 0;
    /**
     * Holds an ARGB colour int; the default is opaque black.
     */
    public int backgroundColor = Color.BLACK;
    public String decoder = "ijk";
    public boolean hardwareDecode = true;
    public boolean showControls = false;
    public boolean keepScreenOn = true;
    public boolean debug = false;

    /**
     * Creates the instance lazily on first use and returns the same object afterwards.
     */
    public static PlaybackOptions getInstance() {
        if (sInstance == null) {
            sInstance = new PlaybackOptions();
        }
        return sInstance;
    }

    public PlaybackOptions() {
    }

    public String getTitle() {
        return title;
    }

    public PlaybackOptions setEpisodes(List<GetEpisdoeDetailsCallback> episodes) {
        return this;
    }

    public PlaybackOptions setTimeout(long timeout) {
        return this;
    }

    public PlaybackOptions setLabel(String label) {
        return this;
    }

    public PlaybackOptions setPriority(int priority) {
        return this;
    }

    /**
     * Like most setters here, returns this, so calls chain, as in
     * getInstance().setTitle(t).setVolume(v).
     */
    public PlaybackOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public ArrayList<StreamItem> getSubtitles() {
        return subtitles;
    }

    public PlaybackOptions setSubtitles(ArrayList<StreamItem> subs) {
        this.subtitles = subs;
        return this;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public PlaybackOptions setMaxItems(int maxItems) {
        this.maxItems = maxItems;
        return this;
    }

    public int getVolume() {
        return volume;
    }

    public PlaybackOptions setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public PlaybackOptions setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getQuality() {
        return quality;
    }

    public PlaybackOptions setQuality(String quality) {
        this.quality = quality;
        return this;
    }

    public PlaybackOptions setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public PlaybackOptions setAutoSync(boolean autoSync) {
        return this;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public PlaybackOptions setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public int getBuffer() {
        return buffer;
    }

    public PlaybackOptions setBuffer(int buffer) {
        this.buffer = buffer;
        return this;
    }

    public int getDelay() {
        return delay;
    }

    public PlaybackOptions setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public PlaybackOptions setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
        return this;
    }

    public PlaybackOptions setCategory(String category) {
        this.category = category;
        return this;
    }

    public PlaybackOptions setShowControls(boolean show) {
        this.showControls = show;
        return this;
    }

    public PlaybackOptions setKeepScreenOn(boolean keepOn) {
        this.keepScreenOn = keepOn;
        return this;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Swapping any two reads, such as
     * sortOrder and contentId, would read an int where a string was written and shift every later
     * value. Each boolean comes back as a byte, where any non-zero value means true.
     */
    public PlaybackOptions(Parcel in) {
        this.pin = in.readString();
        // Uses Uri's class loader so the parcel can rebuild the Uri.
        this.thumbnail = in.readParcelable(Uri.class.getClassLoader());
        this.category = in.readString();
        this.shuffle = in.readByte() != 0;
        this.sortOrder = in.readInt();
        this.contentId = in.readString();
        this.logo = in.readParcelable(Uri.class.getClassLoader());
        // The cast is unchecked, so a set with unexpected element types is not detected here.
        this.flags = (HashSet<Object>) in.readSerializable();
        this.subtitlesOn = in.readByte() != 0;
        this.speed = in.readInt();
        this.backgroundColor = in.readInt();
        this.decoder = in.readString();
        this.hardwareDecode = in.readByte() != 0;
        this.showControls = in.readByte() != 0;
        this.keepScreenOn = in.readByte() != 0;
        this.debug = in.readByte() != 0;
        this.title = in.readString();
        this.subtitles = (ArrayList<StreamItem>) in.readSerializable();
        this.maxItems = in.readInt();
        this.volume = in.readInt();
        this.language = in.readString();
        this.quality = in.readString();
        this.autoPlay = in.readByte() != 0;
        this.loop = in.readByte() != 0;
        this.buffer = in.readInt();
        this.delay = in.readInt();
        this.enabled = in.readByte() != 0;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild parceled instances; newArray
     * supplies typed arrays.
     */
    public static final Creator<PlaybackOptions> CREATOR = new Creator<PlaybackOptions>() {
        @Override
        public PlaybackOptions createFromParcel(Parcel in) {
            return new PlaybackOptions(in);
        }
        @Override
        public PlaybackOptions[] newArray(int size) {
            return new PlaybackOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pin);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(category);
        // Booleans are written as 1 or 0 bytes, matching the non-zero test on read.
        dest.writeByte((byte) (shuffle ? 1 : 0));
        dest.writeInt(sortOrder);
        dest.writeString(contentId);
        dest.writeParcelable(logo, flags);
        // this. selects the HashSet field rather than the int parameter that shadows it.
        dest.writeSerializable(this.flags);
        dest.writeByte((byte) (subtitlesOn ? 1 : 0));
        dest.writeInt(speed);
        dest.writeInt(backgroundColor);
        dest.writeString(decoder);
        dest.writeByte((byte) (hardwareDecode ? 1 : 0));
        dest.writeByte((byte) (showControls ? 1 : 0));
        dest.writeByte((byte) (keepScreenOn ? 1 : 0));
        dest.writeByte((byte) (debug ? 1 : 0));
        dest.writeString(title);
        dest.writeSerializable(subtitles);
        dest.writeInt(maxItems);
        dest.writeInt(volume);
        dest.writeString(language);
        dest.writeString(quality);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeByte((byte) (loop ? 1 : 0));
        dest.writeInt(buffer);
        dest.writeInt(delay);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    public PlaybackOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Unlike the other setters, returns the new value rather than this, so it cannot sit in the
     * middle of a setter chain.
     */
    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return enabled;
    }
}
