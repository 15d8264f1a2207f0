/*
 * Builds and holds one process-wide Caster configuration, created lazily the first time the nested
 * holder class is touched. The four-argument getInstance passes its values to that holder's static
 * initializer through a thread-local. Without those values, the fields come from the properties
 * file via CasterApiProperties. Either way, the version is then read from the version file, and
 * ValidationConfiguration checks the result, possibly defaulting the tag. Initialization failures
 * surface as CasterConfigException from both getInstance methods.
 */
package fr.ixneria.socle.caster.configuration;

import fr.ixneria.socle.caster.exceptions.CasterConfigException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* IMPLEMENTATION
 * 
 * Configuration du caster fourni sous forme de singleton.
 * 
 * La configuration du caster est de 2 natures :
 *      - alimente par le parametre getInstance
 *      - alimente par les proprietes du fichier context_caster.properties
 *      ex: 
 *      caster.code.application=A958SI
 *		caster.logger.name=toto
 *      (le logger doit etre en version complete passe en parametre ici ou via le context logback
 *      OU alimente par le parametre getInstance) 
 */


public class CasterConfiguration {
	private static final Logger LOGGER = LoggerFactory.getLogger(CasterConfiguration.class);
	
	/**
	 * The arguments are used only if this call is the first to touch InstanceHolder; once INSTANCE
	 * exists, later calls with other values get the same instance unchanged.
	 */
	public static CasterConfiguration getInstance(final String pCodeApplication, final String pTag, final String pTypeEnv, final String pLogger){
			threadLocal.set(new ConfigHolder(pCodeApplication, pTag, pTypeEnv, pLogger) );
			try {
				return InstanceHolder.INSTANCE;
			} catch (ExceptionInInitializerError e) {
			    // A failure inside the holder's static initializer arrives wrapped in
			    // ExceptionInInitializerError; a CasterConfigException is unwrapped and rethrown
			    // as is, and anything else is wrapped in one.
			    if (e.getException() instanceof CasterConfigException){
		    		throw (CasterConfigException)e.getException();
			    }
			    throw new CasterConfigException(e.getException());
			} finally {
				// Cleared whether or not initialization succeeded, so the values do not stay
				// attached to the calling thread.
				threadLocal.remove();
			}
		}
	
	
	private CasterConfiguration(final String pCodeApplication, final String pTag, final String pTypeEnv, final String pLoggerName){
			LOGGER.debug("private instanciation....");
			casterLoggerName = pLoggerName;
			codeApplication = pCodeApplication;
			typeEnv = pTypeEnv;
			tag = pTag;
		}

	/**
	 * Carries the arguments of the four-argument getInstance to InstanceHolder's static
	 * initializer, which runs on the calling thread during that call.
	 */
	private static final ThreadLocal<ConfigHolder> threadLocal = new ThreadLocal<ConfigHolder>(); 
	private static class InstanceHolder {
		private static final Logger LOGGER = LoggerFactory.getLogger(InstanceHolder.class);
		private static CasterConfiguration INSTANCE = null; 
		/**
		 * Read once, during class initialization: it is non-null only when that initialization was
		 * triggered by the four-argument getInstance.
		 */
		private static ConfigHolder configHolder = threadLocal.get();
		static {
			
			if (configHolder != null){
				LOGGER.debug("instanciate with parametized configuration:{}", configHolder );
				INSTANCE = new CasterConfiguration(configHolder.codeApplication, configHolder.tag, configHolder.typeEnv, configHolder.casterLoggerName);
			}
			else {
				LOGGER.debug("instanciate with properties file" );
				// The no-argument constructor leaves every value field null; visit fills them from
				// the file and switches the origin to FILE.
				INSTANCE = new CasterConfiguration();
				CasterApiProperties.visit(INSTANCE);
			}
			// Runs for both origins, so the version comes from soca_version.properties whether the
			// other values were parameters or file entries.
			CasterVersionProperties.visit(INSTANCE);
			LOGGER.debug("finish CasterConfiguration instanciation, configuration:{}", INSTANCE.toString() );
			// Validation runs last; when it throws, class initialization fails. It may also
			// replace a blank tag with the default before the instance is returned.
			INSTANCE.validationConfiguration.validateConfiguration(INSTANCE);
			LOGGER.debug("finish Validation instanciation, configuration:{}", INSTANCE.toString() );

		}
	}

	/**
	 * Called before any parameterized call, this falls back to the properties file because the
	 * thread-local is empty.
	 */
	public static CasterConfiguration getInstance(){
		try {
			return InstanceHolder.INSTANCE;
		} catch (ExceptionInInitializerError e) {
		    if (e.getException() instanceof CasterConfigException){
	    		throw (CasterConfigException)e.getException();
		    }
		    throw new CasterConfigException(e.getException());
		}
	}
	
	private CasterConfiguration(){
	}
	
	private static enum ConfigurationType {
		PARAM,FILE
	};
	
	private ValidationConfiguration validationConfiguration = new ValidationConfiguration();

	/**
	 * Stays PARAM unless CasterApiProperties.visit switches it to FILE.
	 */
	private ConfigurationType origine = ConfigurationType.PARAM;
	
	protected void setCasterVersion(String pCasterVersion){
		this.casterVersion = pCasterVersion;
	}
	public boolean isFilePropertyOrigine(){
		return (origine.equals(ConfigurationType.FILE));
	}
	public boolean isParametizedOrigine(){
		return (origine.equals(ConfigurationType.PARAM));
	}
	
	public String getOrigine(){
		return origine.toString();
	}
	protected void setFileOrigine(){
		origine = ConfigurationType.FILE;
	}
	protected void setParametizedOrigine(){
		origine = ConfigurationType.PARAM;
	}
	protected void setOrigine(ConfigurationType pOrigin){
		this.origine = pOrigin;
	}

	protected void setCodeApplication(final String pCodeApplication){
		codeApplication = pCodeApplication;
	}
	protected void setTag(final String pTag){
		tag = pTag;
	}
	protected void setTypeEnv(final String pTypeEnv){
		typeEnv = pTypeEnv;
	}
	protected void setCasterLogger(final String pCasterLogger){
		casterLoggerName = pCasterLogger;
	}
	public String getCodeApplication(){
		return codeApplication;
	}
	public String getTag(){
		return tag;
	}
	public String getTypeEnv(){
		return typeEnv;
	}
	public String getCasterLoggerName(){
		return casterLoggerName;
	}
	protected void setCasterLoggerName(final String casterLoggerName) {
		this.casterLoggerName = casterLoggerName;
	}
	public String getCasterVersion(){
		return casterVersion;
	}
	
	@Override
	public String toString() {
		return "CasterConfiguration [codeApplication="
				+ codeApplication + ", tag=" + tag + ", typeEnv=" + typeEnv
				+ ", casterLoggerName=" + casterLoggerName + ", casterVersion="
				+ casterVersion + ", origine=" + origine  + "]";
	}

	private static class ConfigHolder {

		private String codeApplication;
		private String tag;
		private String typeEnv;
		private String casterLoggerName;
		 ConfigHolder(String pCodeApplication, String pTag, String pTypeEnv, String pCasterLoggerName) {
			super();
			codeApplication = pCodeApplication;
			tag = pTag;
			typeEnv = pTypeEnv;
			casterLoggerName = pCasterLoggerName;
		}
		 
			@Override
			public String toString() {
				return "ConfigHolder [codeApplication=" + codeApplication
						+ ", tag=" + tag + ", typeEnv=" + typeEnv
						+ ", casterLoggerName=" + casterLoggerName
						+ ", casterLoggerName=" + casterLoggerName + "]";
			}
	}
	
		
	
	private transient String codeApplication;

	private transient String tag;
	private transient String typeEnv;
	private transient String casterLoggerName;
	private transient String casterVersion;

	
	
}
