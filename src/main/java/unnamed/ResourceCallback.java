/*
 * Callback that turns the response string into the class named by its generic argument. It returns
 * the string itself, an OnlineResource built from a JSONObject, or an object mapped by Gson.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResourceCallback<T> extends ApiRequest.Callback<T> {

    /* 对象类型 */
    private Class<T> valueClass;

    public ResourceCallback() {
        // Needs a direct subclass that names a concrete class, e.g. new ResourceCallback<Foo>() {}
        // yields Foo.class. An argument such as List<Foo> makes the cast to Class fail.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] arguments = type.getActualTypeArguments();
        //noinspection unchecked
        valueClass = (Class<T>) arguments[0];
    }

    /**
     * 解析JSON
     */
    @SuppressWarnings("unchecked")
    @Override
    public T parse(String json) {
        if (valueClass == String.class) {
            return (T) json;
        } else {
            Object value = null;
            // JSON errors are logged and null is returned, which RequestTask then reports through
            // onError.
            if (isOnlineResource(valueClass)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    value = OnlineResource.from(jsonObject);
                } catch (JSONException e) {
                    Logger.e(e);
                }
            } else {
                value = GsonFactory.getGson().fromJson(json, valueClass);
            }
            return (T) value;
        }
    }


    /**
     * Walks the superclass chain until it reaches OnlineResource (true) or Object (false). An
     * interface's null superclass throws inside the try and also yields false.
     */
    private boolean isOnlineResource(Type type) {
        try {
            if (type.equals(Object.class)) {
                return false;
            } else if (type.equals(OnlineResource.class)) {
                return true;
            } else {
                Class<?> clazz = (Class<?>) type;
                return isOnlineResource(clazz.getSuperclass());
            }
        } catch (Exception e) {
        }
        return false;
    }
}
