/*
 * Builds a five-line text row for one hotel: name, "city, country", start - end dates, room type
 * and status. An absent date prints as empty text beside the dash.
 */
package unnamed;

import com.pelridor.smartagent.model.Hotel;

/**
 * One hotel booking: hotel, place, dates, room and status.
 */
public class HotelRow extends TextRow {

    public HotelRow(Hotel hotel) {
        super(lines(hotel.realmGet$hotelName(), hotel.realmGet$city() + ", " + hotel.realmGet$country(),
                DateFormatter.format(hotel.realmGet$startDate()) + " - " + DateFormatter.format(hotel.realmGet$endDate()),
                hotel.realmGet$roomType(), hotel.realmGet$status()));
    }
}
