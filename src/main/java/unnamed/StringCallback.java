/*
 * Callback whose parse returns the response string unchanged.
 */
package unnamed;

/**
 * 字符串回调
 */
public abstract class StringCallback extends ApiRequest.Callback {

    @Override
    public final Object parse(String json) {
        return json;
    }

}
