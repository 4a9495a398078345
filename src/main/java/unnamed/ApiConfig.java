/*
 * Holds the client's server settings as public, mutable static fields: the API root, a separate
 * ping address, a client-type query fragment, a debug flag, two storage path prefixes, and numeric
 * endpoint codes. Each endpoint URL is built once, when the class initialises, by appending its
 * code to baseUrl. Nothing in the class recomputes the URLs afterwards, so code that reads them
 * sees the values fixed at class-load time.
 */
package unnamed;

/**
 * 请求服务器api配置,将每一个api接口写入到这里
 *
 */

public class ApiConfig {
    // api根地址
    public static String baseUrl = System.getProperty("clinic.baseUrl", "http://api.clinic.example/");
    /**
     * pingUrl is a literal and is not built from baseUrl. Overriding the root through the
     * clinic.baseUrl system property therefore leaves the ping address unchanged.
     */
    public static String pingUrl = "http://api.clinic.example/11104";
    // 终端类型参数
    public static String clientTypeParam="clientType=1&&";
    // 是否debug模式
    public static boolean debugMode = false;
    // 扩展存储模式地址
    public static String emulatedStoragePath = "storage/emulated/";
    public static String sdcardPath = "storage/sdcard";
    // 定义api接口代码，使用此代码快速生成api访问路径直接访问
    public static String code10101 = "10101";
    /**
     * Within this class each code is used only as a path segment appended to baseUrl. Codes are
     * kept as strings so the concatenation needs no conversion.
     */
    public static String code10104 = "10104";
    public static String code10201 = "10201";
    public static String code10204 = "10204";
    public static String code10205 = "10205";
    public static String code10301 = "10301";
    public static String code10404 = "10404";
    public static String code10504 = "10504";
    public static String code10604 = "10604";
    public static String code10701 = "10701";
    public static String code10704 = "10704";
    public static String code10804 = "10804";
    public static String code10805 = "10805";
    public static String code10904 = "10904";
    public static String code11005 = "11005";
    public static String code11101 = "11101";
    public static String code11201 = "11201";
    public static String code11204 = "11204";
    public static String code10806 = "10806";
    public static String code11301 = "11301";
    public static String code10807 = "10807";
    public static String code10901 = "10901";
    public static String code13004 = "13004";
    public static String code14001 = "14001";
    public static String code11004 = "11004";
    public static String code10705 = "10705";
    public static String code10706 = "10706";
    public static String code10202 = "10202";
    /**
     * code10804Alt has the same value as code10804, so url10804Alt and url10804 are equal strings.
     * The same holds for code11201Alt and code11201.
     */
    public static String code10804Alt = "10804";
    public static String code11107 = "11107";
    public static String code11108 = "11108";
    public static String code11105 = "11105";
    public static String code11106 = "11106";
    public static String code11109 = "11109";
    public static String code11111 = "11111";
    public static String code11110 = "11110";
    public static String code11201Alt = "11201";
    public static String code11205 = "11205";
    public static String code11207 = "11207";
    public static String code10707 = "10707";
    public static String code11103 = "11103";
    public static String code10808 = "10808";
    // 定义api访问url
    public static String url10808 = baseUrl + code10808;
    /**
     * Static fields initialise in textual order, so baseUrl and every code field already hold
     * their start-up values when these URLs are built. With the default root, url10101 is that
     * root followed directly by 10101, with no separator added, because the root already ends in a
     * slash. A root supplied through the system property must end in a slash as well, or the code
     * runs straight into the last path segment. Reassigning baseUrl or a code field at run time
     * does not change any URL here.
     */
    public static String url11103 = baseUrl + code11103;
    public static String url10707 = baseUrl + code10707;
    public static String url10706 = baseUrl + code10706;
    public static String url10705 = baseUrl + code10705;
    public static String url10804Alt = baseUrl + code10804Alt;
    public static String url11004 = baseUrl + code11004;
    public static String url13004 = baseUrl + code13004;
    public static String url14001 = baseUrl + code14001;
    public static String url10101 = baseUrl + code10101;
    public static String url10104 = baseUrl + code10104;
    public static String url10201 = baseUrl + code10201;
    public static String url10204 = baseUrl + code10204;
    public static String url10205 = baseUrl + code10205;
    public static String url10301 = baseUrl + code10301;
    public static String url10404 = baseUrl + code10404;
    public static String url10504 = baseUrl + code10504;
    public static String url10604 = baseUrl + code10604;
    public static String url10701 = baseUrl + code10701;
    public static String url10704 = baseUrl + code10704;
    public static String url10804 = baseUrl + code10804;
    public static String url10805 = baseUrl + code10805;
    public static String url10904 = baseUrl + code10904;
    public static String url11005 = baseUrl + code11005;
    public static String url11101 = baseUrl + code11101;
    public static String url11201 = baseUrl + code11201;
    public static String url11204 = baseUrl + code11204;
    public static String url10806 = baseUrl + code10806;
    public static String url11301 = baseUrl + code11301;
    public static String url10807 = baseUrl + code10807;
    public static String url10901 = baseUrl + code10901;
    public static String url11107 = baseUrl + code11107;
    public static String url11108 = baseUrl + code11108;
    public static String url11105 = baseUrl + code11105;
    public static String url11106 = baseUrl + code11106;
    public static String url11109 = baseUrl + code11109;
    public static String url11111 = baseUrl + code11111;
    public static String url11110 = baseUrl + code11110;
    public static String url10202 = baseUrl + code10202;
    public static String url11201Alt = baseUrl + code11201Alt;
    public static String url11205 = baseUrl + code11205;
    public static String url11207 = baseUrl + code11207;

}
