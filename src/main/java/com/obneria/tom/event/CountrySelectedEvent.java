package com.obneria.tom.event;

import com.obneria.tom.model.entity.LineEntity;

/**
 * A line picked in the country list, for the home screen.
 */
public class CountrySelectedEvent {
    /**
     * Final, set once by the constructor.
     */
    private final LineEntity country;

    public CountrySelectedEvent(LineEntity country) {
        this.country = country;
    }

    public LineEntity getCountry() {
        return country;
    }
}
