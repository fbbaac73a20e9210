/*
 * Picks one stream from a list of PlayInfo entries by matching each entry's codec and profile
 * against the hardware video decoders on the device. The constructor copies the list and sorts it
 * so the highest-ranked profile comes first, using CodecProfile.fromKey on a lowercase
 * "codec_profile" key. selectPlayInfo probes MediaCodecList once per instance and records which
 * AVC and HEVC profiles some hardware decoder reports. It then returns the first sorted entry that
 * is supported and not in rejectedInfos, and caches it in selected. When nothing matches, it falls
 * back to the last entry, which has the lowest-ranked profile.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.PlayInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Selects the video stream according to the video codec
 */

public final class CodecSelector {
    /**
     * Static lookup from "codec_profile" keys to CodecProfile, filled once by the static block.
     * Keys use "h265" for HEVC, so a stream whose codec is "hevc" with profile "main" maps to
     * UNKNOWN.
     */
    private static Map<String, CodecProfile> codecMap = new HashMap();
    /**
     * Set before probing starts, so the decoder scan runs at most once per instance, even if it
     * throws part way through.
     */
    private boolean codecsProbed;
    /**
     * Baseline is assumed decodable without probing; the scan never sets or clears this flag.
     */
    private boolean supportsH264Baseline = true;
    private boolean supportsH264High;
    private boolean supportsH264Main;
    private List<PlayInfo> infos;
    /**
     * Streams listed here are skipped by the scan in selectPlayInfo. Adding entries only has an
     * effect while selected is still null.
     */
    public List<PlayInfo> rejectedInfos;
    private boolean supportsHevcMain;
    private boolean supportsHevcMain10;
    /**
     * Once set, every later selectPlayInfo call returns it without scanning, even if it is then
     * added to rejectedInfos. Setting it back to null makes the next call choose again.
     */
    public PlayInfo selected;

    public CodecSelector(List<PlayInfo> playInfo) {
        super();
        List<PlayInfo> streams;
        // A null list becomes an empty one, so selectPlayInfo then returns null from its fallback.
        if (playInfo != null) {
            // Copying keeps the sort below from reordering the caller's list.
            streams = new ArrayList<PlayInfo>(playInfo);
        }
        else {
            streams = new ArrayList<>();
        }
        this.infos = streams;
        // Sorts by descending CodecProfile ordinal. Entries h264_baseline (1), h265_main10 (5) and
        // h264_high (3) end up as h265_main10, h264_high, h264_baseline, with UNKNOWN (0) entries
        // last. Collections.sort is stable, so entries with equal profiles keep their input order.
        Collections.sort(this.infos, new Comparator<PlayInfo>() {
            public final int compare(PlayInfo arg4, PlayInfo arg5) {
                // Each entry needs non-null codec and profile strings, because both are lowercased
                // here and again in selectPlayInfo.
                return CodecProfile.fromKey(arg5.getCodec().toLowerCase(Locale.ENGLISH) + "_" + arg5.getProfile().toLowerCase(Locale.ENGLISH)).ordinal() - CodecProfile.fromKey(arg4.getCodec().toLowerCase(Locale.ENGLISH) + "_" + arg4.getProfile().toLowerCase(Locale.ENGLISH)).ordinal();
            }
        });

        this.rejectedInfos = new ArrayList<PlayInfo>();
    }

    public final PlayInfo selectPlayInfo() {
        PlayInfo result;
        if (this.selected != null) {
            result = this.selected;
        }
        else if (this.infos.size() == 1) {
            result = this.infos.get(0);
        }
        else {
            if (!this.codecsProbed) {
                this.codecsProbed = true;
                // MediaCodecList's static enumeration exists from API 16. On older devices no flag
                // is set, so only Baseline counts as supported.
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        int codecCount = MediaCodecList.getCodecCount();
                        int i;
                        for(i = 0; i < codecCount; ++i) {
                            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                            // Only decoders matter; encoders are skipped.
                            if (!codecInfo.isEncoder()) {
                                String name = codecInfo.getName();
                                // These two decoder names are excluded before their supported
                                // types are read.
                                if (!"OMX.Nvidia.vc1.decode".equals(name) && !"OMX.Nvidia.mjpeg.decoder".equals(name)) {
                                    String[] types = codecInfo.getSupportedTypes();
                                    for (String type: types) {
                                        if (type.startsWith("video/avc")) {
                                            // Software decoders are ignored, so a profile counts
                                            // only when some hardware decoder reports it.
                                            if (isHardwareCodec(name)) {
                                                try {
                                                    // A failure while reading one decoder's capabilities
                                                    // is swallowed, and the scan moves on to its next
                                                    // type.
                                                    MediaCodecInfo.CodecProfileLevel[] levels = codecInfo.getCapabilitiesForType(type).profileLevels;
                                                    MediaCodecInfo.CodecProfileLevel[] levelsArray = levels;
                                                    int levelsLen = levelsArray.length;
                                                    for (int j = 0; j < levelsLen; ++j) {
                                                        MediaCodecInfo.CodecProfileLevel codecProfileLevel = levelsArray[j];
                                                        // Profile values 2 and 8 are
                                                        // CodecProfileLevel.AVCProfileMain and
                                                        // AVCProfileHigh. Any other AVC profile leaves the
                                                        // flags unchanged.
                                                        if (codecProfileLevel.profile == 2) {
                                                            this.supportsH264Main = true;
                                                        }
                                                        else {
                                                            if (codecProfileLevel.profile != 8) {
                                                                continue;
                                                            }

                                                            this.supportsH264High = true;
                                                        }
                                                    }
                                                }
                                                catch (Exception ignored) {
                                                }
                                            }
                                        }
                                        else if (type.startsWith("video/hevc")) {
                                            if(isHardwareCodec(name)) {
                                                try {
                                                    MediaCodecInfo.CodecProfileLevel[] levels = codecInfo.getCapabilitiesForType(type).profileLevels;
                                                    MediaCodecInfo.CodecProfileLevel[] levelsArray = levels;
                                                    int levelsLen = levelsArray.length;

                                                    for (int j = 0; j < levelsLen; ++j) {
                                                        MediaCodecInfo.CodecProfileLevel codecProfileLevel = levelsArray[j];
                                                        // For HEVC, 1 is HEVCProfileMain and 2 is
                                                        // HEVCProfileMain10.
                                                        if (codecProfileLevel.profile == 1) {
                                                            this.supportsHevcMain = true;
                                                        }
                                                        else {
                                                            if (codecProfileLevel.profile != 2) {
                                                                continue;
                                                            }

                                                            this.supportsHevcMain10 = true;
                                                        }
                                                    }
                                                }
                                                catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception ignored) {
                    }
                }
            }
            for(PlayInfo stream : this.infos) {
                if (!this.rejectedInfos.contains(stream)) {
                    // Same key as the constructor's sort: codec "H264" with profile "Main" gives
                    // "h264_main".
                    CodecProfile codecProfile = CodecProfile.fromKey(stream.getCodec().toLowerCase(Locale.ENGLISH) + "_" + stream.getProfile().toLowerCase(Locale.ENGLISH));
                    boolean isSupported = true;
                    // UNKNOWN is never accepted. A known profile is accepted only when its
                    // matching flag is set, tested in the order Main10, HEVC Main, High, H264
                    // Main, Baseline. Example: a device whose only hardware report is H264 High
                    // accepts h264_high but rejects h265_main and h265_main10.
                    if (codecProfile != CodecProfile.UNKNOWN) {
                        if ((!this.supportsHevcMain10) || (codecProfile != CodecProfile.HEVC_MAIN10)) {
                            isSupported = false;
                            if ((this.supportsHevcMain) && (codecProfile == CodecProfile.HEVC_MAIN)) {
                                isSupported = true;
                            }
                            else {
                                if ((this.supportsH264High) && (codecProfile == CodecProfile.H264_HIGH)) {
                                    isSupported = true;
                                }
                                else {
                                    if ((this.supportsH264Main) && (codecProfile == CodecProfile.H264_MAIN)) {
                                        isSupported = true;
                                    }
                                    else {
                                        if ((this.supportsH264Baseline) && (codecProfile == CodecProfile.H264_BASELINE)){
                                            isSupported = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        isSupported = false;
                    }

                    if (isSupported) {
                        // Caching the choice means later calls skip both the probe and the scan.
                        this.selected = stream;
                        return this.selected;
                    }
                }
            }

            // The fallback is not stored in selected and does not consult rejectedInfos. Example:
            // with entries h265_main10 and h265_main on a device reporting no HEVC profile, the
            // sorted list ends with h265_main, which is returned.
            result = this.infos.size() > 0 ? this.infos.get(this.infos.size() - 1) : null;
        }

        return result;
    }

    /**
     * Treats a decoder as hardware when its name starts with "OMX." but not "OMX.google.", and no
     * dot-separated part equals "sw" or "swdec" in any case. So "OMX.vendor.video.decoder.avc"
     * passes, while "OMX.vendor.avc.SW.dec" fails on its "SW" part.
     */
    private static boolean isHardwareCodec(String codecName) {
        boolean result = false;
        if ((!TextUtils.isEmpty(codecName)) && (codecName.startsWith("OMX.")) && (!codecName.startsWith("OMX.google."))) {
            // split takes a regular expression, so the dot is escaped to split on a literal dot.
            String[] nameArray = codecName.split("\\.");
            int nameArrayLen = nameArray.length;
            int i;
            for (i = 0; i < nameArrayLen; ++i) {
                String namePiece = nameArray[i].toLowerCase(Locale.ENGLISH);
                if ((namePiece.equals("sw")) || (namePiece.equals("swdec"))) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * CodecProfile
     */
    enum CodecProfile {
        /**
         * Declaration order is the ranking used by the constructor's sort, so inserting or moving
         * a constant changes which stream is preferred.
         */
        UNKNOWN("unknown"),
        H264_BASELINE("h264_baseline"),
        H264_MAIN("h264_main"),
        H264_HIGH("h264_high"),
        HEVC_MAIN("h265_main"),
        HEVC_MAIN10("h265_main10");
        private final String key;

        CodecProfile(String codec_profile) {
            this.key = codec_profile;
        }

        /**
         * Any key missing from codecMap, including null, yields UNKNOWN.
         */
        static CodecProfile fromKey(String codecKey) {
            CodecProfile result;
            try {
                result = CodecSelector.codecMap.get(codecKey);
                if (result == null) {
                    result = CodecProfile.UNKNOWN;
                }
            }
            catch (Exception e) {
                result = CodecProfile.UNKNOWN;
            }

            return result;
        }
    }

    static {
        CodecSelector.codecMap.put("h264_baseline", CodecProfile.H264_BASELINE);
        CodecSelector.codecMap.put("h264_main", CodecProfile.H264_MAIN);
        CodecSelector.codecMap.put("h264_high", CodecProfile.H264_HIGH);
        CodecSelector.codecMap.put("h265_main", CodecProfile.HEVC_MAIN);
        CodecSelector.codecMap.put("h265_main10", CodecProfile.HEVC_MAIN10);
    }
}
