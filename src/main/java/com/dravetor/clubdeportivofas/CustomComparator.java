/*
 * Orders Incidencia objects by their minute strings parsed as integers, latest first; a
 * non-numeric minute throws NumberFormatException.
 */
package com.dravetor.clubdeportivofas;

import java.util.Comparator;

public class CustomComparator implements Comparator<Incidencia> {
	 @Override
     public int compare(Incidencia i1, Incidencia i2) {

		 int m1 = Integer.parseInt(i1.getMinuto());
		 int m2 = Integer.parseInt(i2.getMinuto());
		 
		 return m2 - m1;
     }
}
