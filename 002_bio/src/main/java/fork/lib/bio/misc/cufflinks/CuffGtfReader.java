package fork.lib.bio.misc.cufflinks;

/**
 * Sample Cufflinks GTF rows of gene, transcript and exon records. Fields are tab-separated, and
 * column 9 holds semicolon-separated key-value attributes. Gene rows carry no transcript_id.
 */
public class CuffGtfReader {

//	chrI	Cufflinks	gene	51	684	8.5	-	.	gene_id "CUFF.10"; FPKM "8.5"; frac "0.000673"; conf_hi "20.471583"; conf_lo "-3.471583"; cov "0.428426"; full_read_support "no";
//	chrI	Cufflinks	transcript	51	684	8.5	-	.	gene_id "CUFF.10"; transcript_id "CUFF.10.1"; FPKM "8.5"; frac "0.000673"; conf_hi "20.471583"; conf_lo "-3.471583"; cov "0.6240"; full_read_support "no"; TPM "92.263534";
//	chr1	Cufflinks	exon	51	684	.	-	.	gene_id "CUFF.10"; transcript_id "CUFF.10.1"; exon_number "1"; FPKM "8.5"; frac "0.000673"; conf_hi "8.500000"; conf_lo "8.500000"; cov "0.6240"; full_read_support "no"; TPM "92.263534"
//	chr1	Cufflinks	gene	51	684	8.5	-	.	gene_id "CUFF.10"; FPKM "8.5"; frac "0.000673"; conf_hi "20.471583"; conf_lo "-3.471583"; cov "0.428426"; full_read_support "no";
//	chr1	Cufflinks	transcript	51	684	8.5	-	.	gene_id "CUFF.10"; transcript_id "CUFF.10.1"; FPKM "8.5"; frac "0.000673"; conf_hi "20.471583"; conf_lo "-3.471583"; cov "0.6240"; full_read_support "no"; TPM "92.263534";
//	chr1	Cufflinks	exon	51	684	.	-	.	gene_id "CUFF.10"; transcript_id "CUFF.10.1"; exon_number "1"; FPKM "8.5"; frac "0.000673"; conf_hi "8.500000"; conf_lo "8.500000"; cov "0.6240"; full_read_support "no"; TPM "92.263534";
//
}
