package com.calldorado.ad;

/**
 * Stand-in for Calldorado's internal (obfuscated) BTZ, the loaded-ad holder an ad loader passes to
 * its listener's onAdLoaded; the DFP loader passes none.
 */
public class BTZ {
}
