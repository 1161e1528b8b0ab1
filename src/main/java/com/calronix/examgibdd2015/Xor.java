/*
 * Applies a repeating-key XOR to bytes in both directions, and runs every line of a bundled HTML
 * asset through it into an app-private file of the same name.
 */
package com.calronix.examgibdd2015;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

// Класс с реализацией XOR-шифрования / дешифровки
public class Xor {

	/**
	 * Each text byte, in the platform default charset, is XORed with the key byte at index i
	 * modulo the key length; with a 3-byte key, byte 4 uses key byte 1. The output has the text's
	 * byte length.
	 */
	public byte[] encrypt(String text, String key) {
	    byte[] text1 = text.getBytes();
	    byte[] key1 = key.getBytes();
	    byte[] result = new byte[text1.length];

	    for (int i = 0; i < text1.length; i++){
	        result[i] = (byte) ((int) text1[i] ^ (int) key1[i % key1.length]);
	    }
	    return result;
	}
	
	/**
	 * Same XOR as encrypt, so decrypting encrypt's output with the same key restores the original
	 * bytes before they are decoded with the default charset.
	 */
	public String decrypt(byte[] text, String key) {
	    byte[] result = new byte [text.length]; 
	    byte[] key1 = key.getBytes();

	    for (int i = 0; i < text.length; i++) {
	        result[i] = (byte) ((int) text[i] ^ (int) key1[i % key1.length]);
	    }
	    return new String(result);
	}
	
	// Построчно обрабатывает pdd1.html из assets и записывает результат во внутренний каталог
	public void decryptHTML(Context context) {
		// Any read or write error is printed and the method returns without rethrowing.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("pdd1.html")));
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(context.openFileOutput("pdd1.html", Context.MODE_PRIVATE)));

		    String line;
		    while ((line = reader.readLine()) != null) {
		    	writer.write((encrypt(line, "comment")).toString());
		    }
		    reader.close();
		    writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
}
