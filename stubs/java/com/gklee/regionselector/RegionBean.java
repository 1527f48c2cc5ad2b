// Stand-in for RegionSelector: one region, its code and name.
package com.gklee.regionselector;

public class RegionBean {
    private final String id;
    private final String name;

    public RegionBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
