/*
 * Base class for the id getters. It turns a resource type and name into an integer id with
 * Resources.getIdentifier for the context's own package, and keeps each answer in a map owned by
 * this instance.
 */
package net.priletra.caruta.resourceid;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

public class ResourceLookup {
	private Context context;
	private Resources resources;
	private String packageName;
	/**
	 * Keyed by name, type and package. A result of 0, which getIdentifier returns for an unknown
	 * name, is cached as well, so a missing resource is not looked up again.
	 */
	private Map cache = new HashMap();
	

	public ResourceLookup(Context context) {
		this.context = context;
		resources = context.getResources();
		packageName = context.getPackageName();
	}
	
    private int lookupResource(String resType, String resName) {
        int resId;
        String cacheKey = resName + "_" + resType + "_" + packageName;
        if (cache.containsKey(cacheKey)) {
            resId = (Integer) cache.get(cacheKey);
        } else {
            resId = resources.getIdentifier(resName, resType, packageName);
            cache.put(cacheKey, resId);
        }
        return resId;
    }

    protected int getLayoutId(String id) {
        return lookupResource("layout", id);
    }

    protected int getDrawableId(String id) {
        return lookupResource("drawable", id);
    }

    protected int getViewId(String id) {
        return lookupResource("id", id);
    }
}
