package unnamed;

/**
 * Build-time switches of the activity framework.
 */
public final class ConfigFlags {

    /** 10060 lets the menu key open the options menu on API 16 and lower. */
    public static int menuKeyFlag;
}
