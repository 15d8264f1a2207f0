/*
 * Turns one TraceUnitaire into a single pipe-separated text line using the shared
 * CasterConfiguration for the header fields. serialize pushes every value through the nested
 * DelimiterBuffer, which blanks empty values, turns embedded pipes into spaces, caps each field at
 * MAX_LENGTH and adds a trailing pipe. After the last field, the extra pipe is removed. The line
 * is then passed through UTF-8 and logged at debug level.
 */
package fr.ixneria.socle.caster.serializer.impl;

import fr.ixneria.socle.caster.configuration.CasterConfiguration;
import fr.ixneria.socle.caster.configuration.ValidationConfiguration;
import fr.ixneria.socle.caster.exceptions.CasterTrameException;
import fr.ixneria.socle.caster.serializer.TraceSerializer;
import fr.ixneria.socle.caster.traceur.TraceUnitaire;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * serialiseur des traces Caster au format:
 * <br>
 * <br>
 * <br>
 * tagCaster tagAppli typEnv|horodatage|codeAppli|typTrace|versionCaster|codeTache|idProcessus|codeOpeFonc|idActeur|typActeur|codeCaisse|
 * codeRegime|codeEntFonc|idObjTrait|codeEtatObjTrait|idCorr1|idCorr2|idCorr3|idCorr4|idCorr5|idCorr6|idCorr7|idCorr8|idCorr9|idCorr10|
 * champsLibre1|champsLibre2|champsLibre3|champsLibre4|champsLibre5|champsLibre6|champsLibre7|champsLibre8|champsLibre9|champsLibre10
 * |champsLibre11
 * |champsLibre12|champsLibre13|champsLibre14|champsLibre15|champsLibre16|champsLibre17|champsLibre18|champsLibre19|champsLibre20|champsLibre21
 * |champsLibre22|champsLibre23|champsLibre24|champsLibre25|champsLibre26|champsLibre27
 * 
 */
public class PipeDelimiterSerializer implements TraceSerializer {
	/**
	 * Format des date: yyyy/MM/dd :HH.mm.ss.SSS
	 */
	public static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy/MM/dd :HH.mm.ss.SSS", Locale.FRENCH);
	/**
	 * delimiteur des champs: {@value}
	 */
	public static final String FIELD_DELIMITER = "|";
	/**
	 * epurateur d'espace: {@value}
	 */
	public static final String WHITESPACE = " ";

	/**
	 * encodage de caractere de la trame: {@value}
	 */
	public static final String CHAR_SET = "UTF-8";

	/**
	 * taille maximale d'un champ:{@value}
	 */
	public static final int MAX_LENGTH = 255;
	

	private static final Logger LOGGER = LoggerFactory.getLogger(PipeDelimiterSerializer.class);


	@Override
	public String serialize(TraceUnitaire pTraceUnitaire) throws CasterTrameException {

		DelimiterBuffer delimiterBuffer = new DelimiterBuffer();
		CasterConfiguration configuration = CasterConfiguration.getInstance();

		// The caster tag, the configured tag and the environment type are joined by spaces, not
		// pipes. The first pipe of the line comes only after the environment type.
		delimiterBuffer.append(ValidationConfiguration.Tag.CASTERTAG.toString()).appendWhiteSpace().append(configuration.getTag());
		delimiterBuffer.appendWhiteSpace().appendWithDelimiter(configuration.getTypeEnv());
		// A null timestamp is passed on as null, and append turns it into an empty field. The
		// column still appears, as "||".
		String horodatage = (pTraceUnitaire.getHorodatage() == null) ? null : DATE_FORMAT.format(pTraceUnitaire.getHorodatage());
		delimiterBuffer.appendWithDelimiter(horodatage).appendWithDelimiter(configuration.getCodeApplication());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getCodeTypeTrace());

		delimiterBuffer.appendWithDelimiter(CasterConfiguration.getInstance().getCasterVersion());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getCodeTache());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getIdProcessus());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getCodeOperationFonctionnelle());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getIdActeur()).appendWithDelimiter(pTraceUnitaire.getCodeTypeActeur());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getCodeCaisse());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getCodeRegime());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getEntiteFonctionnelle());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getIdObjetDeTraitement());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getEtatObjetDeTraitement());

		// Both arrays have a fixed size in TraceUnitaire, 10 and 27. Unset slots still produce
		// empty fields, so the column count does not depend on which indexes were filled.
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getListeIdCorrelation());
		delimiterBuffer.appendWithDelimiter(pTraceUnitaire.getListeChampsLibre());

		// on enleve le dernier FIELD_DELIMITER (on l'appose pour tout les champs)
		delimiterBuffer.getBuffer().deleteCharAt(delimiterBuffer.getBuffer().length() - 1);

		String finalTrace;
		try {
			// Encodes the line to UTF-8 bytes and decodes it back. UnsupportedEncodingException
			// can only come from the charset name, and it is rethrown as CasterTrameException.
			finalTrace = new String(delimiterBuffer.toString().getBytes(CHAR_SET), CHAR_SET);
		} catch (UnsupportedEncodingException e) {

			throw new CasterTrameException("erreur encodage de la trame", e);
		}
		LOGGER.debug("trace caster serialisee: {}", finalTrace);

		return finalTrace;
	}

	/**
	 * 
	 * Utilitaire pour la serialisation de l'objet {@link TraceUnitaire}
	 * 
	 */
	static class DelimiterBuffer {

		/**
		 * Accumulates the whole line. It is exposed through getBuffer so serialize can strip the
		 * final delimiter in place.
		 */
		private StringBuffer buffer;

		public DelimiterBuffer() {
			buffer = new StringBuffer();
		}

		/**
		 * The delimiter is appended even when the value is null or blank. Because of this, each
		 * call adds exactly one field.
		 */
		public DelimiterBuffer appendWithDelimiter(String pString) {
			append(pString).getBuffer().append(FIELD_DELIMITER);
			return this;
		}

		public DelimiterBuffer appendWithDelimiter(String[] pStrings) {

			// Each element, null ones included, becomes its own delimited field, in array order.
			for (String string : pStrings) {
				appendWithDelimiter(string);
			}

			return this;
		}

		/**
		 * Adds a space without sanitising or adding a delimiter. It is used only between the
		 * header tokens.
		 */
		public DelimiterBuffer appendWhiteSpace() {
			buffer.append(WHITESPACE);
			return this;
		}

		public DelimiterBuffer append(String pString) {
			buffer.append(resizeAndRemoveDelimiter(pString));
			return this;
		}

		/**
		 * Blank or null values become empty. Otherwise every pipe is replaced by a space before
		 * truncation. Both are one character long, so the length computed on the original still
		 * fits. For example, a 300-character field yields its first 255 characters.
		 */
		private String resizeAndRemoveDelimiter(String pField) {
			if (StringUtils.isNotBlank(pField)) {
				int substringLength = (pField.length() > MAX_LENGTH) ? MAX_LENGTH : pField.length();
				return StringUtils.replace(pField, FIELD_DELIMITER, WHITESPACE).substring(0, substringLength);
			} else {
				return StringUtils.EMPTY;
			}
		}

		/**
		 * Returns the live buffer rather than a copy. Edits made through it change what toString
		 * returns.
		 */
		public StringBuffer getBuffer() {
			return buffer;
		}

		@Override
		public String toString() {
			return buffer.toString();
		}
	}

}
