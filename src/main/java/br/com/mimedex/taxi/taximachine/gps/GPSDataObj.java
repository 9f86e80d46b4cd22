/*
 * Immutable value that carries a position from the location code to the path filter and the GPX
 * writer. All four fields are final and set once in the constructor, so TrajetoCorrida builds a
 * new object for each smoothed estimate instead of changing one.
 */
package br.com.mimedex.taxi.taximachine.gps;

import java.io.Serializable;

/**
 * A position: latitude, longitude, accuracy in metres and time in milliseconds.
 */
public class GPSDataObj implements Serializable {
	private final double latitude;
	private final double longitude;
	/**
	 * For smoothed estimates, TrajetoCorrida stores here the square root of the filter's variance,
	 * not a reading from the device.
	 */
	private final float accuracy;
	private final long time;

	public GPSDataObj(double latitude, double longitude, float accuracy, long time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public long getTime() {
		return time;
	}
}
