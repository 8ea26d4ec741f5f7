package app.device;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.output.MemberOutput;

import app.util.DateUtil;

import java.util.Date;
import java.util.Locale;

/**
 * Texts and icons the screens show for traffic, expiry, route and country.
 */
public class DisplayUtils {

    /**
     * Told when the chosen node or the route changes.
     */
    public interface ModeListener {
        void onProfileChanged();
    }

    /**
     * Told when the session's member changes.
     */
    public interface TrafficListener {
        void onMemberUpdated(MemberOutput member);
    }

    /**
     * Bytes as "512b", "1.5K", "2.0M" or "1.2G"; si counts in thousands, else in 1024s.
     */
    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + "b";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        exp = Math.min(exp, 4);
        return String.format(Locale.ROOT, "%.1f%c", bytes / Math.pow(unit, exp), "KMGT".charAt(exp - 1));
    }

    public static String formatExpiredDate(Date expiredDate) {
        return "剩余" + DateUtil.formatRemaining(expiredDate);
    }

    public static String getModeName() {
        return "all".equals(ApiUtils.getInstance().getRoute()) ? "全局模式" : "智能模式";
    }

    public static int getCountryIcon(String country) {
        if (country == null) {
            return R.drawable.country_other;
        }
        switch (country.toLowerCase(Locale.ROOT)) {
            case "hk":
                return R.drawable.country_hk;
            case "jp":
                return R.drawable.country_jp;
            case "us":
                return R.drawable.country_us;
            default:
                return R.drawable.country_other;
        }
    }
}
