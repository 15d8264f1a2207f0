/*
 * Checks a CasterConfiguration in a fixed order and throws CasterConfigException at the first
 * rubric that fails. Application code and logger name must be non-blank, the tag must name a Tag
 * constant, and the environment type must be non-blank. The Configuration enum supplies the rubric
 * labels used in error messages and the tag default.
 */
package fr.ixneria.socle.caster.configuration;

import fr.ixneria.socle.caster.exceptions.CasterConfigException;

import java.util.EnumSet;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validateur de la configuration du Caster
 */
public class ValidationConfiguration  {
	private static final Logger LOGGER = LoggerFactory.getLogger(ValidationConfiguration.class);
	
	/**
	 * Les rubriques de la configuration du Caster
	 */
	public enum Configuration{
		/**
		 * Only tag has a non-empty default, CASTERTAG, and an enum of allowed values; the other
		 * rubrics carry an empty default and null.
		 */
		app("code Application",StringUtils.EMPTY, null),tag("tag",Tag.CASTERTAG.toString(),Tag.class),logger("identifiant logger",StringUtils.EMPTY,null),env("type d environnement",StringUtils.EMPTY,null);
		private String definition;
		private String defaultValue;
		private Class<?> enumClass;
		private Configuration(String pDefinition, String pDefaultValue, Class<?> pEnumClass) {
			definition = pDefinition;
			defaultValue = pDefaultValue;
			enumClass = pEnumClass;
		}
		public String getDefinition(){
			return definition;
		}
		public String getDefaultValue(){
			return defaultValue;
		}
		public Class<?> getEnumClass() {
			return enumClass;
		}	
	}
	public enum Tag{
		CASTERTAG, CASTERAPPTAG
	}
	protected ValidationConfiguration(){
	}

	protected void validateConfiguration(CasterConfiguration pConfiguration){
		validateIfPropertyIsPresent(Configuration.app.getDefinition(),pConfiguration.getCodeApplication());
		validateIfPropertyIsPresent(Configuration.logger.getDefinition(),pConfiguration.getCasterLoggerName());
		Logger casterLogger = LoggerFactory.getLogger(pConfiguration.getCasterLoggerName());
		if (casterLogger == null)
			throw new CasterConfigException(Configuration.logger.getDefinition(), casterLogger,"logger introuvable!");
		
		
		// A blank tag is replaced in the configuration itself before it is checked, so a missing
		// tag does not fail and ends up as CASTERTAG.
		if (StringUtils.isBlank(pConfiguration.getTag())) {
			LOGGER.warn("pas de rubrique  tag  renseigne, forcage a {}",Configuration.tag.getDefaultValue());
			pConfiguration.setTag(Configuration.tag.getDefaultValue());
		}
		validateIfPropertyIsPresent(Configuration.tag.getDefinition(),pConfiguration.getTag());
		// The match is case-sensitive: castertag is rejected, while CASTERTAG is accepted.
		validateValueOfProperty(Configuration.tag.getDefinition(),pConfiguration.getTag(), Tag.class);
		validateIfPropertyIsPresent(Configuration.env.getDefinition(),pConfiguration.getTypeEnv());

	}
	
	private void validateIfPropertyIsPresent( String pPropertyName, String pPropertyValue){
		// isBlank treats null, empty and whitespace-only values alike.
		if (StringUtils.isBlank(pPropertyValue)){
			throw new CasterConfigException(pPropertyName, pPropertyValue, "rubrique non renseignee!");		}
	}
	private <E extends Enum<E>> void validateValueOfProperty(String pPropertyName, String pPropertyValue, Class<E> pEnumClass){
		try {
			// Enum.valueOf throws for an unknown name and for null; either case is reported with
			// the allowed list, for example [CASTERTAG, CASTERAPPTAG].
			Enum.valueOf(pEnumClass, pPropertyValue);
		} catch (Exception e) {
			throw new CasterConfigException(pPropertyName, pPropertyValue, String.format("valeur non autorisee, valeurs autorisees:%s",EnumSet.allOf(pEnumClass).toString()));
		}
	}
}
