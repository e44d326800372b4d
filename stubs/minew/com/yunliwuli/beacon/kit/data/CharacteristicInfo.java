// Stand-in for the Minew (Yunliwuli) device SDK (com.yunliwuli.*), not the maker's code: where one
// characteristic of a connected beacon sits.
package com.yunliwuli.beacon.kit.data;

public class CharacteristicInfo {
    private final int serviceIndex;
    private final int characteristicIndex;

    public CharacteristicInfo(int serviceIndex, int characteristicIndex) {
        this.serviceIndex = serviceIndex;
        this.characteristicIndex = characteristicIndex;
    }

    public int getServiceIndex() {
        return serviceIndex;
    }

    public int getCharacteristicIndex() {
        return characteristicIndex;
    }
}
