/*
 * Mirrors a four-level region tree in which every level keeps its children under a field named
 * districts. Each nested class carries one more X than the level below it, and reading the data
 * relies on this nesting rather than on the class names. Province, city and district implement
 * IPickerViewData by returning their name, so their lists can feed the picker's columns directly.
 * The country level holds only its children and has no name or code.
 */
package com.torvero.yingfang.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Region tree read from the asset address.json: country, province, city, district.
 */
public class AddBean {

    /**
     * Top-level list of countries; a region picker starts from the provinces inside them.
     */
    private List<DistrictsBeanXXX> districts;

    public List<DistrictsBeanXXX> getDistricts() {
        return districts;
    }

    /**
     * Country.
     */
    public static class DistrictsBeanXXX {

        /**
         * Provinces of one country, the first level that carries a name and an adcode.
         */
        private List<DistrictsBeanXX> districts;

        public List<DistrictsBeanXX> getDistricts() {
            return districts;
        }

        /**
         * Province.
         */
        public static class DistrictsBeanXX implements IPickerViewData {

            /**
             * The adcode is kept as the text read from the file; nothing in these classes parses
             * it.
             */
            private String adcode;
            private String name;
            private List<DistrictsBeanX> districts;

            public String getAdcode() {
                return adcode;
            }

            public String getName() {
                return name;
            }

            public List<DistrictsBeanX> getDistricts() {
                return districts;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }

            /**
             * City.
             */
            public static class DistrictsBeanX implements IPickerViewData {

                /**
                 * Unlike provinces, cities expose a name setter, and districts also allow the
                 * adcode to be replaced.
                 */
                private String adcode;
                private String name;
                private List<DistrictsBean> districts;

                public String getAdcode() {
                    return adcode;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<DistrictsBean> getDistricts() {
                    return districts;
                }

                @Override
                public String getPickerViewText() {
                    return name;
                }

                /**
                 * District.
                 */
                public static class DistrictsBean implements IPickerViewData {

                    private String adcode;
                    private String name;

                    public String getAdcode() {
                        return adcode;
                    }

                    public void setAdcode(String adcode) {
                        this.adcode = adcode;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    @Override
                    public String getPickerViewText() {
                        return name;
                    }
                }
            }
        }
    }
}
