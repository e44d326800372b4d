// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code: a dotted firmware
// version such as "4.1.0". fromString throws on null or a non-numeric part; compareTo gives -1, 0 or 1.
package com.estimote.mgmtsdk.feature.settings.mapping;

public class Version implements Comparable<Version> {
    private final int[] parts;

    private Version(int[] parts) {
        this.parts = parts;
    }

    public static Version fromString(String text) {
        String[] items = text.trim().split("\\.");
        int[] parts = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            parts[i] = Integer.parseInt(items[i]);
        }
        return new Version(parts);
    }

    @Override
    public int compareTo(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return mine < theirs ? -1 : 1;
            }
        }
        return 0;
    }
}
