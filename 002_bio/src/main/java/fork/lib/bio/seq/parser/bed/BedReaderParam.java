package fork.lib.bio.seq.parser.bed;

import fork.lib.base.file.io.txt.ReadTableParam;

/**
 * By default the strand, ID and value columns are read and columns past the sixth are ignored.
 */
public class BedReaderParam {

	public boolean ifReadExtension = false;
	public boolean ifDirectional = true;
	public boolean ifSpliced = false;
	public ReadTableParam tablePar = new ReadTableParam();

	public BedReaderParam() {}

	public BedReaderParam(boolean ifSpliced) {
		this.ifSpliced = ifSpliced;
	}
}
