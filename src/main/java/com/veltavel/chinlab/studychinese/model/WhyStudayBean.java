package com.veltavel.chinlab.studychinese.model;

/**
 * The reasons for learning Chinese offered by WhyStudayCZFragment. They are built on the device
 * from string resources, one id and label each.
 */
public class WhyStudayBean {

    public static class DataBean {

        private String id;
        private String name;

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
