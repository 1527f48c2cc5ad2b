// Stand-in for RegionSelector: how many levels the dialog walks (province, city, district, street).
package com.gklee.regionselector;

public enum RegionLevel {
    LEVEL_FOUR
}
