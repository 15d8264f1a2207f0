package fr.ixneria.socle.caster.traceur;

import fr.ixneria.socle.caster.exceptions.CasterTrameException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encapsule la validation des traces CASTER.
 * 
 */
public class ValidationTrace {

	private static final Logger LOGGER = LoggerFactory.getLogger(ValidationTrace.class);

	/**
	 * 
	 * liste les validations CASTER.
	 * 
	 */
	protected enum CodeValidation {

		TYPE_TRACE("type de trace"), TAG("tag");

		private String definition;
		private String enumValues;

		CodeValidation(String pDefinition) {
			this.definition = pDefinition;
		}

		/**
		 * 
		 * Processus de validation.<br>
		 * Défnitions DEFINITION de la validation dans l'énumeration.
		 * 
		 * @param pValuesToValidate valeur a valider
		 */
		public void validate(Object pValuesToValidate) {

			switch (this) {
			case TYPE_TRACE:
				// Set before valueOf so the error message can list the allowed values. The field
				// is shared by every user of this constant.
				this.enumValues = ChampsValeurs.CodeTypeTrace.allValues;
				// An unknown name throws IllegalArgumentException, which the caller turns into
				// CasterTrameException. A null would throw NullPointerException, which is not
				// caught.
				ChampsValeurs.CodeTypeTrace.valueOf((String) pValuesToValidate);
				break;
			case TAG:
				this.enumValues = ChampsValeurs.Tag.allValues;
				ChampsValeurs.Tag.valueOf((String) pValuesToValidate);
				break;
			default:
				throw new RuntimeException("code validation inconnu!");
			}
		}

		public String getDefinition() {
			return definition;
		}

		public String getEnumValues() {
			return enumValues;
		}

	}

	protected ValidationTrace() {
		// cannot instanciate outside
	}

	/**
	 * 
	 * Validation d'un champ.
	 * 
	 * @param pCodeValidation code de validation inclus dans l'énumeration {@link CodeValidation}, associé a sa definition.
	 * @param pValuesToValidate valeur a valider
	 * @throws CasterTrameException erreur sur la validation du champ
	 */
	private void validate(CodeValidation pCodeValidation, Object pValuesToValidate) throws CasterTrameException {

		try {
			pCodeValidation.validate(pValuesToValidate);
		} catch (IllegalArgumentException e) {

			// For example: "invalidation pour type de trace , valeur demandee : X, valeurs
			// autorisees:[TRACE, APPTRACE]".
			String error = String.format("invalidation pour %s , valeur demandee : %s, valeurs autorisees:%s", pCodeValidation.getDefinition(),
					pValuesToValidate, pCodeValidation.getEnumValues());

			throw new CasterTrameException(pCodeValidation.getDefinition(), pValuesToValidate, error, e);

		}
	}

	/**
	 * 
	 * Validation de la trace. <br>
	 * <ul>
	 * <li> {@link #validateMandatoryField(String, String)}.</li>
	 * <li> {@link #validate(CodeValidation, Object)}</li>
	 * </ul>
	 * 
	 * @param pTrace trace unitaire
	 * @throws CasterTrameException erreur sur la trace
	 */
	protected void validateTrace(TraceUnitaire pTrace) throws CasterTrameException {

		LOGGER.debug("Validation trace:{}", pTrace);

		// Fields are checked in this order, and the first blank one stops validation.
		validateMandatoryField(pTrace.getCodeTache(), "code tache");
		validateMandatoryField(pTrace.getIdProcessus(), "identifiant processus");
		validateMandatoryField(pTrace.getEnvironment(), "type environnement");

		// type de trace
		if (StringUtils.isBlank(pTrace.getCodeTypeTrace())) {

			// A blank type defaults to TRACE and is written into the trace itself.
			pTrace.setCodeTypeTrace(ChampsValeurs.CodeTypeTrace.TRACE.toString());
		} else {
			validate(CodeValidation.TYPE_TRACE, pTrace.getCodeTypeTrace());

		}

	}

	/**
	 * 
	 * Validation du champs NON nul.
	 * 
	 * @param pChamp champ
	 * @param pDefinition definition du champ
	 * @throws CasterTrameException erreur sur le champ
	 */
	private void validateMandatoryField(String pChamp, String pDefinition) throws CasterTrameException {
		// Null, empty and whitespace-only values are all rejected.
		if (StringUtils.isBlank(pChamp)) {
			throw new CasterTrameException(pDefinition, pChamp, pDefinition + " non renseigne!");
		}

	}

}
