package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;

public final class GsonFactory {
    private static bpc gsonInstance;

    /**
     * Writes a ResourceType as its typeName() value.
     */
    static final class ResourceTypeAdapter implements bpn {
        private ResourceTypeAdapter() {
        }

        ResourceTypeAdapter(byte ignored) {
            this();
        }

        @Override
        public final bpi a(Object obj) {
            return new bpl(((ResourceType) obj).typeName());
        }
    }

    /**
     * Built once under the class lock and then shared by all callers.
     */
    public static synchronized bpc getGson() {
        if (gsonInstance == null) {
            bpd jsonBuilder = new bpd();
            ResourceTypeAdapter resourceTypeAdapter = new ResourceTypeAdapter((byte) 0);
            bpx.a(true);
            // Inserted at index 0 so it precedes any entries already in jsonBuilder.b.
            jsonBuilder.b.add(0, bpp.a(ResourceType.class, resourceTypeAdapter));
            if ((Object) resourceTypeAdapter instanceof bpq) {
                jsonBuilder.a.add(bqu.b(ResourceType.class, (bpq) (Object) resourceTypeAdapter));
            }
            gsonInstance = jsonBuilder.a();
        }
        return gsonInstance;
    }
}
