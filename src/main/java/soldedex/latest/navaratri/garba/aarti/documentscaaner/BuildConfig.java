package soldedex.latest.navaratri.garba.aarti.documentscaaner;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "soldedex.latest.navaratri.garba.aarti.documentscaaner";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from default config.
  public static final String Base = new Object() {
    int t; public String toString() { byte[] buf = new byte[30];
    t = -67052996;buf[0] = (byte)(t >>> 6);
    t = 2028577730;buf[1] = (byte)(t >>> 17);
    t = 1386351848;buf[2] = (byte)(t >>> 1);
    t = 1908173250;buf[3] = (byte)(t >>> 2);
    t = -1897445807;buf[4] = (byte)(t >>> 13);
    t = 1378022694;buf[5] = (byte)(t >>> 12);
    t = 633732953;buf[6] = (byte)(t >>> 13);
    t = -1284127513;buf[7] = (byte)(t >>> 19);
    t = -1314639203;buf[8] = (byte)(t >>> 18);
    t = -690376427;buf[9] = (byte)(t >>> 10);
    t = -1363814680;buf[10] = (byte)(t >>> 15);
    t = 1435252378;buf[11] = (byte)(t >>> 13);
    t = 1848761029;buf[12] = (byte)(t >>> 24);
    t = -1200628827;buf[13] = (byte)(t >>> 3);
    t = 280237672;buf[14] = (byte)(t >>> 15);
    t = 214596528;buf[15] = (byte)(t >>> 3);
    t = 371062734;buf[16] = (byte)(t >>> 20);
    t = 1155827028;buf[17] = (byte)(t >>> 17);
    t = -1391039267;buf[18] = (byte)(t >>> 1);
    t = -890428394;buf[19] = (byte)(t >>> 13);
    t = 2120323427;buf[20] = (byte)(t >>> 16);
    t = 1859588320;buf[21] = (byte)(t >>> 1);
    t = -670466350;buf[22] = (byte)(t >>> 1);
    t = -398080755;buf[23] = (byte)(t >>> 13);
    t = -367321520;buf[24] = (byte)(t >>> 11);
    t = -1974935896;buf[25] = (byte)(t >>> 9);
    t = -322191784;buf[26] = (byte)(t >>> 14);
    t = -19246596;buf[27] = (byte)(t >>> 14);
    t = -2131004151;buf[28] = (byte)(t >>> 11);
    t = 1180694545;buf[29] = (byte)(t >>> 17);
    return new String(buf); }}.toString();
}
