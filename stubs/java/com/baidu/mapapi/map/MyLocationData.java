// Stands in for Baidu's map SDK class MyLocationData: the my-location point, accuracy and direction, not kept
// (nothing draws them).
package com.baidu.mapapi.map;

public class MyLocationData {
	private MyLocationData() {
	}

	public static class Builder {
		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
