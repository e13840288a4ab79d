/*
 * Declares a get/set method pair for each field of a price record: key, pnrId, currency,
 * origPrice, profit, date and period, named with the realmGet$ and realmSet$ prefixes.
 */
package unnamed;

import java.util.Date;

public interface PriceRecordRealm {
    public int realmGet$key();

    public void realmSet$key(int value);

    public String realmGet$pnrId();

    public void realmSet$pnrId(String value);

    public String realmGet$currency();

    public void realmSet$currency(String value);

    public double realmGet$origPrice();

    public void realmSet$origPrice(double value);

    public double realmGet$profit();

    public void realmSet$profit(double value);

    public Date realmGet$date();

    public void realmSet$date(Date value);

    public String realmGet$period();

    public void realmSet$period(String value);
}
