/*
 * Lists the device's video decoders through MediaCodecList and serializes them, with their profile
 * and level pairs, to a JSON array string. listVideoCodecs filters the codecs into CodecEntry
 * objects holding ProfileLevel pairs, and toJson then turns that list into JSON. Below API 16, or
 * when any step throws, the result is an empty string.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CodecSupport {
    public static String listVideoCodecs() {
        String codecsJson = "";
        // The index-based MediaCodecList API needs API 16; on older devices the result stays an
        // empty string.
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                int codecCount = MediaCodecList.getCodecCount();
                ArrayList hashMap = new ArrayList();
                for (int i = 0; i < codecCount; i++) {
                    MediaCodecInfo codecInfoAt = MediaCodecList.getCodecInfoAt(i);
                    // Encoders are skipped, so only decoders are reported.
                    if (!codecInfoAt.isEncoder()) {
                        Object name = codecInfoAt.getName();
                        // Two Nvidia decoders are excluded by exact name.
                        if (!("OMX.Nvidia.vc1.decode".equals(name) || "OMX.Nvidia.mjpeg.decoder".equals(name))) {
                            for (String str : codecInfoAt.getSupportedTypes()) {
                                // A codec can declare several MIME types, and an entry is made for
                                // each video type, so one decoder can appear more than once.
                                if (str.startsWith("video/")) {
                                    // Logging happens before the OMX.google filter, so codecs that
                                    // are then left out are still logged.
                                    Log.e("TAG_CODEC", "Registered `" + str + "` from " + codecInfoAt.getName());
                                    if (!codecInfoAt.getName().startsWith("OMX.google")) {
                                        CodecEntry codecEntry = new CodecEntry(str, codecInfoAt.getName(), (byte) 0);
                                        try {
                                            // If the capabilities for a type can't be read, the
                                            // exception is swallowed and the entry is still added
                                            // with whatever profiles were collected up to that
                                            // point.
                                            for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : codecInfoAt.getCapabilitiesForType(str).profileLevels) {
                                                int profile = codecProfileLevel.profile;
                                                int level = codecProfileLevel.level;
                                                if (codecEntry.profiles != null) {
                                                    codecEntry.profiles.add(new ProfileLevel(profile, level));
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                        hashMap.add(codecEntry);
                                    }
                                }
                            }
                        }
                    }
                }
                // An exception anywhere in enumeration or JSON building discards all the work and
                // leaves the empty string.
                codecsJson = toJson(hashMap);
            } catch (Exception e2) {
            }
        }
        return codecsJson;
    }

    /**
     * Each entry becomes an object with type and name. A codecCapabilities array of {profile,
     * level} objects is added only when the entry has profiles, for example
     * [{"type":"video/avc","name":"X","codecCapabilities":[{"profile":1,"level":2}]}].
     */
    private static String toJson(ArrayList<CodecEntry> arrayList) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            CodecEntry codecEntry = (CodecEntry) it.next();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", codecEntry.type);
            jSONObject.put("name", codecEntry.name);
            // Entries made through the two-argument constructor always have a non-null list; only
            // the no-argument constructor leaves profiles null.
            if (!codecEntry.profiles.isEmpty()) {
                JSONArray capabilities = new JSONArray();
                Iterator profileIterator = codecEntry.profiles.iterator();
                while (profileIterator.hasNext()) {
                    ProfileLevel profileLevel = (ProfileLevel) profileIterator.next();
                    JSONObject capability = new JSONObject();
                    capability.put("profile", profileLevel.profile);
                    capability.put("level", profileLevel.level);
                    capabilities.put(capability);
                }
                jSONObject.put("codecCapabilities", capabilities);
            }
            jSONArray.put(jSONObject);
        }
        return jSONArray.toString();
    }

    /**
     * Raw profile and level constants as reported by MediaCodecInfo.CodecProfileLevel.
     */
    public static final class ProfileLevel implements Serializable {
        public int level;
        public int profile;

        public ProfileLevel(int profile, int level) {
            this.profile = profile;
            this.level = level;
        }
    }

    /**
     * One decoder and MIME type pair; the two-argument constructor creates profiles as an empty
     * list.
     */
    public static final class CodecEntry implements Serializable {
        private String name;
        ArrayList<ProfileLevel> profiles;
        private String type;

        /**
         * The byte argument is ignored; it only gives package code a way to reach the private
         * constructor.
         */
        CodecEntry(String str, String str2, byte ignored) {
            this(str, str2);
        }

        private CodecEntry(String str, String str2) {
            this.type = str;
            this.name = str2;
            this.profiles = new ArrayList();
        }

        private CodecEntry() {
        }
    }
}
