/*
 * Maps each Phred+33 quality character to its error probability through a table that is filled
 * once when the class loads.
 */
package fork.lib.bio.seq.parser.fastq;

import java.util.HashMap;

public class Phred {
	/**
	 * Has keys for character codes 33 to 75 only; any other character gives null, and unboxing
	 * that to double throws NullPointerException.
	 */
	public static HashMap<Character, Double> PHRED33;
	static {
		// Each value is 10 to the power of minus (code - 33) / 10, rounded to five places: '+'
		// (43) is quality 10 and gives 0.1, and '5' (53) is quality 20 and gives 0.01.
		PHRED33 = new HashMap<Character, Double>();
		PHRED33.put((char)33, 1.00000); 
		PHRED33.put((char)34, 0.79433); 
		PHRED33.put((char)35, 0.63096);
		PHRED33.put((char)36, 0.50119); 
		PHRED33.put((char)37, 0.39811); 
		PHRED33.put((char)38, 0.31623); 
		PHRED33.put((char)39, 0.25119); 
		PHRED33.put((char)40, 0.19953); 
		PHRED33.put((char)41, 0.15849); 
		PHRED33.put((char)42, 0.12589); 
		PHRED33.put((char)43, 0.10000); 
		PHRED33.put((char)44, 0.07943); 
		PHRED33.put((char)45, 0.06310); 
		PHRED33.put((char)46, 0.05012); 
		PHRED33.put((char)47, 0.03981); 
		PHRED33.put((char)48, 0.03162); 
		PHRED33.put((char)49, 0.02512); 
		PHRED33.put((char)50, 0.01995); 
		PHRED33.put((char)51, 0.01585); 
		PHRED33.put((char)52, 0.01259); 
		PHRED33.put((char)53, 0.01000); 
		PHRED33.put((char)54, 0.00794); 
		PHRED33.put((char)55, 0.00631); 
		PHRED33.put((char)56, 0.00501); 
		PHRED33.put((char)57, 0.00398); 
		PHRED33.put((char)58, 0.00316); 
		PHRED33.put((char)59, 0.00251);	
		PHRED33.put((char)60, 0.00200);
		PHRED33.put((char)61, 0.00158);
		PHRED33.put((char)62, 0.00126); 
		PHRED33.put((char)63, 0.00100); 
		PHRED33.put((char)64, 0.00079); 
		PHRED33.put((char)65, 0.00063); 
		PHRED33.put((char)66, 0.00050); 
		PHRED33.put((char)67, 0.00040); 
		PHRED33.put((char)68, 0.00032); 
		PHRED33.put((char)69, 0.00025); 
		PHRED33.put((char)70, 0.00020); 
		PHRED33.put((char)71, 0.00016); 
		PHRED33.put((char)72, 0.00013); 
		PHRED33.put((char)73, 0.00010); 
		PHRED33.put((char)74, 0.00008); 
		PHRED33.put((char)75, 0.00006);
	}
}
