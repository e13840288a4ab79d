package unnamed;

import com.pelridor.smartagent.model.Car;

/**
 * One car rental: vendor and car, place, dates and amount.
 */
public class CarRow extends TextRow {

    public CarRow(Car car) {
        super(lines(car.realmGet$vendor() + " " + car.realmGet$carType(), car.realmGet$city(),
                DateFormatter.format(car.realmGet$pickupDate()) + " - " + DateFormatter.format(car.realmGet$returnDate()),
                car.realmGet$amount()));
    }
}
