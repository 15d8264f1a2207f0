package fr.ixneria.socle.caster.traceur;

import java.util.EnumSet;

/**
 * 
 * caster pour le moment: les valeurs autorisees avec Caster
 * 
 */
public class ChampsValeurs {

	/**
	 * 
	 * type de trace:
	 * <ul>
	 * <li>TRACE</li>
	 * <li>APPTRACE</li>
	 * </ul>
	 * 
	 */
	public static enum CodeTypeTrace {
		/**
		 * valueOf is case sensitive, so these names are the exact accepted strings; "trace" is
		 * rejected.
		 */
		TRACE, APPTRACE;

		/**
		 * Gives "[TRACE, APPTRACE]", in declaration order, for the validation error messages.
		 */
		protected static final String allValues = EnumSet.allOf(CodeTypeTrace.class).toString();
	};

	/**
	 * 
	 * Tag Caster:
	 * <ul>
	 * <li>CASTERTAG</li>
	 * <li>CASTERAPPTAG</li>
	 * </ul>
	 */
	public static enum Tag {
		CASTERTAG, CASTERAPPTAG;

		protected static final String allValues = EnumSet.allOf(Tag.class).toString();
	};

	/**
	 * 
	 * type acteur:
	 * <ul>
	 * <li>AS</li>
	 * <li>PS</li>
	 * <li>AG</li>
	 * <li>AP</li>
	 * </ul>
	 */
	public static enum CodeTypeActeur {
		AS, PS, AG, AP;

		protected static final String allValues = EnumSet.allOf(CodeTypeActeur.class).toString();
	};

	/**
	 * 
	 * env Caster:
	 * <ul>
	 * <li>DEV</li>
	 * <li>INT</li>
	 * <li>QUA</li>
	 * <li>PPR</li>
	 * <li>PROD</li>
	 * </ul>
	 */
	public static enum CodeTypeEnv {

		DEV, INT, QUA, PPR, PROD;

		protected static final String allValues = EnumSet.allOf(CodeTypeEnv.class).toString();
	};

}
