package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;

/**
 * The base of every item the content server sends: an id, a name and a type. from() picks the
 * subclass that the type names and fills it from the JSON object.
 */
public class OnlineResource implements Serializable {

    private String id;

    private String name;

    protected ResourceType type;

    private String requestId;

    private String flowFlag;

    private String attach;

    private int mostCount;

    /**
     * Reacts to a resource shown at a position of a list: a click on it, its icon, and its binding.
     */
    public interface ClickListener {
        void onClick(OnlineResource resource, int position);

        default void bindData(OnlineResource resource, int position) {
        }

        default void onIconClicked(OnlineResource resource, int position) {
            onClick(resource, position);
        }
    }

    /**
     * A JSON object whose type is unknown throws, so callers can skip it.
     */
    public static OnlineResource from(JSONObject json) throws JSONException {
        ResourceType type = from(json.optString("type"));
        if (type == null) {
            throw new JSONException("Unsupported type: " + json.optString("type"));
        }
        OnlineResource resource;
        try {
            resource = type.resourceClass().newInstance();
        } catch (Exception e) {
            throw new JSONException(e.toString());
        }
        resource.initFromJson(json);
        return resource;
    }

    /**
     * Entries of an unknown type are left out.
     */
    public static List<OnlineResource> from(JSONArray array) throws JSONException {
        List<OnlineResource> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null && from(json.optString("type")) != null) {
                    list.add(from(json));
                }
            }
        }
        return list;
    }

    /**
     * The type whose typeName() is the given name, or null.
     */
    public static ResourceType from(String typeName) {
        return ResourceType.Types.find(typeName);
    }

    /**
     * The names of the resources, only those of the given type name unless it is null.
     */
    protected static List<String> names(List<OnlineResource> resources, String typeName) {
        List<String> names = new ArrayList<>();
        if (resources != null) {
            for (OnlineResource resource : resources) {
                if (typeName == null || typeName.equals(resource.getType().typeName())) {
                    names.add(resource.getName());
                }
            }
        }
        return names;
    }

    public void initFromJson(JSONObject json) throws JSONException {
        id = JsonUtils.getString(json, "id");
        name = JsonUtils.getString(json, "name");
        type = from(json.optString("type"));
        requestId = JsonUtils.getString(json, "requestId");
        flowFlag = JsonUtils.getString(json, "flowFlag");
        attach = JsonUtils.getString(json, "attach");
        mostCount = json.optInt("mostCount");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getFlowFlag() {
        return flowFlag;
    }

    public String getAttach() {
        return attach;
    }

    public int getMostCount() {
        return mostCount;
    }
}
