package com.zenvavia.xing.util;

public class Random extends java.util.Random {
	public boolean nb() {
		return nextBoolean();
	}

	/**
	 * 随机数，包含最小数，不包含最大数
	 *
	 * @param min 最小数
	 * @param max 最大数
	 * @return 随机数，包含最小数，不包含最大数；两者相等时返回该数
	 */
	public int nextInt(int min, int max) {
		// Equal bounds return min without drawing a random number.
		if (min == max)
			return min;
		// Bounds may come in either order; e.g. nextInt(5, 2) yields 2, 3 or 4.
		return Math.min(min, max) + ni(Math.abs(max - min));
	}

	/**
	 * 一比几几率，随机到最后一个数返回true
	 *
	 * @param val 一比几几率
	 * @return 一比几几率，随机到最后一个数返回true
	 */
	public boolean nextOdds(int val) {
		// True with chance 1 in val; e.g. nextOdds(4) is true a quarter of the time.
		return nextInt(val) == val - 1;
	}

	/**
	 * 百分之几几率， 99%，是0-98（共为99个数）小于 如 99 ，返回true
	 *
	 * @param val 百分比 95 代表 95 %机率
	 * @return 百分比几几率， 99%，是0-98（共为99个数）小于 如 99 ，返回true
	 */
	public boolean nextPercent(int val) {
		return nextInt(100) < val;
	}

	public int ni() {
		return nextInt();
	}

	public int ni(int bound) {
		// A bound of zero or less gives 0 instead of throwing.
		if (bound <= 0) {
			return 0;
		}
		return nextInt(bound);
	}

	public int ni(int min, int max) {
		return nextInt(min, max);
	}

}
