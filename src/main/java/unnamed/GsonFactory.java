/*
 * Lazily builds one shared Gson that writes any ResourceType, subtypes included, as a JSON string
 * taken from its typeName(). getGson is synchronized, so concurrent first calls still create a
 * single instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;

import java.lang.reflect.Type;

public final class GsonFactory {
    private static Gson gsonInstance;

    static final class ResourceTypeAdapter implements JsonSerializer<ResourceType> {
        private ResourceTypeAdapter() {
        }

        /**
         * The byte argument is ignored; it only reaches the private constructor.
         */
        ResourceTypeAdapter(byte ignored) {
            this();
        }

        @Override
        public final JsonElement serialize(ResourceType obj, Type type, JsonSerializationContext context) {
            // Only serialization is registered, so this adapter plays no part in reading
            // ResourceType from JSON.
            return new JsonPrimitive(obj.typeName());
        }
    }

    public static synchronized Gson getGson() {
        if (gsonInstance == null) {
            GsonBuilder jsonBuilder = new GsonBuilder();
            ResourceTypeAdapter resourceTypeAdapter = new ResourceTypeAdapter((byte) 0);
            jsonBuilder.registerTypeHierarchyAdapter(ResourceType.class, resourceTypeAdapter);
            gsonInstance = jsonBuilder.create();
        }
        return gsonInstance;
    }
}
