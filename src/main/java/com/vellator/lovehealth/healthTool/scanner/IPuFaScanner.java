/*
 * Scanner contract whose analyzeQRcode takes the raw QR string and returns a boolean.
 */
package com.vellator.lovehealth.healthTool.scanner;

public interface IPuFaScanner {
	
	public void addObserver();
	
	public void removeObserver();
	
	public boolean analyzeQRcode(String qrCode);
}
