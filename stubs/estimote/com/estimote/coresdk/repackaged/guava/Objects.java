// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code: builds "Name{key=value, ...}" strings.
package com.estimote.coresdk.repackaged.guava;

public class Objects {

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    public static class ToStringHelper {
        private final StringBuilder text;
        private String separator = "";

        ToStringHelper(String name) { text = new StringBuilder(name).append('{'); }

        /**
         * A null name prints as "null" here; Guava throws NullPointerException instead.
         */
        public ToStringHelper add(String name, Object value) {
            text.append(separator).append(name).append('=').append(value);
            separator = ", ";
            return this;
        }

        @Override
        public String toString() { return text.toString() + '}'; }
    }
}
