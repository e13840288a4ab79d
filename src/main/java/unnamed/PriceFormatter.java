package unnamed;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * An amount in its currency, e.g. "US$1,250.00"; an unknown currency code is written after it.
 */
public class PriceFormatter {

    public static String format(double amount, String currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(Currency.getInstance(currency));
        } catch (RuntimeException unknown) {
            NumberFormat plain = NumberFormat.getNumberInstance();
            plain.setMinimumFractionDigits(2);
            plain.setMaximumFractionDigits(2);
            return plain.format(amount) + (currency == null ? "" : " " + currency);
        }
        return format.format(amount);
    }
}
