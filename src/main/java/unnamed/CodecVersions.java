/*
 * Reads app resources by name at runtime. It picks the custom codec library for the device's CPU
 * family, preferring a tegra3-specific version string over the generic one.
 */
package unnamed;

import android.content.res.Resources;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.L;

public final class CodecVersions {
    public static boolean getBooleanResource(final String name, final boolean defaultValue) {
        final Resources resources = App.context.getResources();
        final int id = resources.getIdentifier(name, "bool", App.context.getPackageName());
        // getIdentifier returns 0 when no resource of that name and type exists, in which case the
        // default is returned.
        if (id != 0) {
            return resources.getBoolean(id);
        }
        return defaultValue;
    }

    private static String getStringResource(final String name) {
        final Resources resources = App.context.getResources();
        final int id = resources.getIdentifier(name, "string", App.context.getPackageName());
        if (id == 0) return null;
        return resources.getString(id);
    }

    public static final class CodecInfo {
        public final String libraryName;
        public final String version;

        public CodecInfo(final String variant, final String version) {
            // For variant "tegra3" and version "2" this gives "libffmpeg.mx.so.tegra3.2". A null
            // version appears in the name as "null".
            this.libraryName = "libffmpeg.mx.so." + variant + "." + version;
            this.version = version;
        }
    }

    public static CodecInfo getCodecVersion() {
        final L.CpuInfo info = L.getCpuInfo();
        // Without CPU information no library name can be built, so this throws. The version may
        // still end up null if neither string resource exists.
        if (info == null) throw new IllegalStateException();
        String version = null;
        if ("tegra3".equals(info.family)) {
            version = getStringResource("custom_codec_version_tegra3");
        }
        if (version == null) {
            version = getStringResource("custom_codec_version");
        }
        return new CodecInfo(info.family, version);
    }
}
