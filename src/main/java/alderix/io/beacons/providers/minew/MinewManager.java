/*
 * Wraps the vendor YlwlManager together with this provider's passwords and supported power list.
 * It hands out MinewCharactersticManager objects, which turn beacon settings into writes on
 * specific characteristics. A caller passes a characteristic list to generateCharactersticManager
 * and then calls update and save methods on the returned object. Each write takes its service and
 * characteristic index from a fixed position in that list, and password changes and resets use the
 * last entry's service.
 */
package alderix.io.beacons.providers.minew;

import com.yunliwuli.beacon.kit.data.CharacteristicInfo;
import com.yunliwuli.beacon.kit.manager.YlwlManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import alderix.io.shared.model.BroadcastingPower;

public class MinewManager {

    private YlwlManager manager;
    private MinewBeaconProvider provider;
    private List<BroadcastingPower> supportedPowers;
    private final static String ACTIVATED_MARK = "a";

    public MinewManager(YlwlManager manager, MinewBeaconProvider provider, List<BroadcastingPower> supportedPowers){
        this.manager = manager;
        this.supportedPowers = supportedPowers;
        this.provider = provider;
    }

    /**
     * Each call returns a new manager bound to the given list, while the YlwlManager, provider and
     * power list references are passed on as they are.
     */
    public MinewCharactersticManager generateCharactersticManager(ArrayList<CharacteristicInfo> characteristicInfos){
        return new MinewCharactersticManager(this.manager, this.provider, this.supportedPowers, characteristicInfos);
    }
    
    public YlwlManager getYlwlManager(){
        return this.manager;
    }

    public MinewBeaconProvider getProvider() { return this.provider; }


    /**
     * The position constants index the characteristics list passed in, and that list must be long
     * enough for each position used, or get throws IndexOutOfBoundsException. Updates write
     * immediately through the vendor manager and keep no state of their own.
     */
    public static class MinewCharactersticManager {

        private final static int UUID_POSITION = 1;
        private final static int MAJOR_POSITION = 2;
        private final static int MINOR_POSITION = 3;
        private final static int POWER_POSITION = 5;
        private final static int BROADCASTING_INTERVAL_POSITION = 6;
        private final static int NAME_POSITION = 8;


        /**
         * Ten steps numbered 1 to 10, with values from 100 to 1000 in steps of 100.
         * adjustBroadcastingInterval relies on them being in ascending order of value.
         */
        private ArrayList<MinewBroadcastingInterval> broadcastingIntervals = new ArrayList<MinewBroadcastingInterval>(){{
            add(new MinewBroadcastingInterval(1, 100));
            add(new MinewBroadcastingInterval(2, 200));
            add(new MinewBroadcastingInterval(3, 300));
            add(new MinewBroadcastingInterval(4, 400));
            add(new MinewBroadcastingInterval(5, 500));
            add(new MinewBroadcastingInterval(6, 600));
            add(new MinewBroadcastingInterval(7, 700));
            add(new MinewBroadcastingInterval(8, 800));
            add(new MinewBroadcastingInterval(9, 900));
            add(new MinewBroadcastingInterval(10, 1000));
        }};

        private YlwlManager manager;
        private List<BroadcastingPower> supportedPowers;
        private ArrayList<CharacteristicInfo> characteristics;
        private MinewBeaconProvider provider;

        private MinewCharactersticManager(YlwlManager manager, MinewBeaconProvider provider, List<BroadcastingPower> supportedPowers, ArrayList<CharacteristicInfo> characteristics){
            this.manager = manager;
            this.supportedPowers = supportedPowers;
            this.characteristics = characteristics;
            this.provider = provider;
        }

        /**
         * Writes the major as decimal text, e.g. 42 as "42", to the characteristic at position 2;
         * updateMinor does the same at position 3.
         */
        public void updateMajor(int major){
            String value = String.format("%d", major);
            manager.write_majorminor(value,
                    characteristics.get(MAJOR_POSITION).getServiceIndex(),
                    characteristics.get(MAJOR_POSITION).getCharacteristicIndex());
        }


        public void updateMinor(int minor){
            String value = String.format("%d", minor);
            manager.write_majorminor(value,
                    characteristics.get(MINOR_POSITION).getServiceIndex(),
                    characteristics.get(MINOR_POSITION).getCharacteristicIndex());

        }


        /**
         * UUID.toString gives the 36-character lowercase hyphenated form that write_uuid receives.
         */
        public void updateUUID(UUID uuid){
            String value = uuid.toString();
            manager.write_uuid(value,
                    characteristics.get(UUID_POSITION).getServiceIndex(),
                    characteristics.get(UUID_POSITION).getCharacteristicIndex());
        }


        public void updateBroadcastingInterval(int broadcastingValue){
            String value = adjustBroadcastingInterval(broadcastingValue);

            manager.write_BroadCastingInterval(value,
                    characteristics.get(BROADCASTING_INTERVAL_POSITION).getServiceIndex(),
                    characteristics.get(BROADCASTING_INTERVAL_POSITION).getCharacteristicIndex());
        }




        /**
         * Writes the position of the matching power in supportedPowers, not the dBm itself: if the
         * entry at position 2 has the given dBm, the text "2" is written. Only an exact match
         * counts and the first match wins, while a dBm that is not in the list writes nothing and
         * reports no error.
         */
        public void updateBroadcastingPower(int dbm){
            int index = -1;
            for(int i = 0; i < supportedPowers.size() ; i++) {
                BroadcastingPower p = supportedPowers.get(i);
                if (p.getDbm() == dbm) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                String value = String.format("%d", index);
                manager.write_transimssionpower(value,
                    characteristics.get(POWER_POSITION).getServiceIndex(),
                    characteristics.get(POWER_POSITION).getCharacteristicIndex());
            }
        }



        /**
         * Both save methods call reset_beacon on the last characteristic's service. This one
         * passes the provider's default password, and saveWithNewPassword passes the provider's
         * configured password.
         */
        public void saveWithDefaultPassword(){
            manager.reset_beacon(provider.getDefaultPassword(),
                    characteristics.get(characteristics.size() - 1).getServiceIndex(),
                    11);
        }

        public void saveWithNewPassword(){
            manager.reset_beacon(provider.getPassword(),
                    characteristics.get(characteristics.size() - 1).getServiceIndex(),
                    11);
        }

        public void updateToActivePassword(){
            updatePassword(provider.getPassword());
        }

        public void updateToNonActivePassword(){
            updatePassword(provider.getDefaultPassword());
        }

        /**
         * Shared by both password updates, which differ only in which provider password they pass.
         */
        private void updatePassword(String value){
            manager.changpassword(value,
                    characteristics.get(characteristics.size() - 1).getServiceIndex(),
                    5);


        }

        // Maps an interval value to the index of the first step that is not smaller than it
        private String adjustBroadcastingInterval(int value){
            // Starting at the list size means a value above the largest step, such as 1500, falls
            // through to "10". Traced examples: 250 stops at the 300 step and gives "3", 100 gives
            // "1", and 0 or any negative value also gives "1".
            int index = broadcastingIntervals.size();
            for(MinewBroadcastingInterval interval : broadcastingIntervals){
                int intervalValue = interval.getValue();
                if (value <= intervalValue){
                    index = interval.index;
                    break;
                }
            }

            return ""+index;
        }
    }




    /**
     * Pairs a step number with the interval value that step covers.
     */
    static class MinewBroadcastingInterval{

        private int value;
        private int index;

        MinewBroadcastingInterval(int index, int value){
            this.value = value;
            this.index = index;
        }

        public int getValue(){
            return value;
        }

        public int getIndex(){
            return index;
        }
    }
}
