package code.utils;

import java.util.regex.Pattern;

public class VerificationUtils {

    // Mainland mobile numbers: 11 digits, starting with 13 to 19.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean matcherMobile(String value) {
        return value != null && MOBILE.matcher(value).matches();
    }
}
