package fr.ixneria.socle.caster.traceur;

import fr.ixneria.socle.caster.configuration.CasterConfiguration;
import fr.ixneria.socle.caster.exceptions.CasterTrameException;
import fr.ixneria.socle.caster.serializer.TraceSerializer;
import fr.ixneria.socle.caster.serializer.impl.PipeDelimiterSerializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *Singleton des traces CASTER.
 * <br>
 * <br>
 * <br>
 * La conf de la trace (code application, tag etc...): {@link CasterConfiguration#getInstance()}
 * 
 */
public final class Traceur {

	/**
	 * configuration transmise au holder lors de l'instanciation du singleton.
	 */
	private static final ThreadLocal<CasterConfiguration> threadLocal = new ThreadLocal<CasterConfiguration>();

	/**
	 * Serialiser de la trace.
	 */
	private TraceSerializer serializer = new PipeDelimiterSerializer();

	/**
	 * validateur de la trace.
	 */
	private ValidationTrace validationTrace = new ValidationTrace();

	/**
	 * logger du caster.
	 */
	private Logger casterLogger;

	/**
	 * Constructeur du traceur.
	 */
	private Traceur() {

	}

	/**
	 * Holder (singleton) de l'instance, initialise au premier acces.
	 * 
	 */
	private static final class InstanceHolder {

		/**
		 * Set once, on the first access to the holder, from the configuration of the thread making
		 * that access. Configurations passed to later getInstance calls are ignored.
		 */
		private static Traceur INSTANCE = null;

		private static final Logger holderLogger = LoggerFactory.getLogger(InstanceHolder.class);

		private static CasterConfiguration configuration;

		static {
			// The first getInstance must receive a non-null configuration. Otherwise the holder's
			// initialization fails and the class cannot be used afterwards.
			configuration = threadLocal.get();
			holderLogger.info("begin Traceur instanciation...");
			INSTANCE = new Traceur();
			INSTANCE.casterLogger = (configuration.getCasterLoggerName() == null) ? null : LoggerFactory.getLogger(configuration.getCasterLoggerName());
			if (INSTANCE.casterLogger != null && !INSTANCE.casterLogger.isInfoEnabled()) {
				LOGGER.warn("Le logger  {}  est inactif par configuration, le logger doit etre en level INFO", INSTANCE.casterLogger.getName());
			}
			holderLogger.info("finish Traceur instanciation, casterLogger:{}, enable:{}", INSTANCE.casterLogger == null ? null : INSTANCE.casterLogger.getName(), INSTANCE.casterLogger == null ? null : INSTANCE.casterLogger.isInfoEnabled());
		}
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(Traceur.class);

	/**
	 * 
	 * @param pConfiguration Configuration Caster
	 * @return le singleton du traceur
	 */
	private static Traceur getSingletonInstance(CasterConfiguration pConfiguration) {

		// This must be set before the holder is touched, because the holder reads it during its
		// initialization.
		threadLocal.set(pConfiguration);
		try {
			return InstanceHolder.INSTANCE;
		} finally {
			threadLocal.remove();
		}
	}

	/**
	 * 
	 * Singleton de la trace. <br>
	 * Méthode pour la récuperation de l'instance via {@link CasterConfiguration#getInstance()}.
	 * 
	 * @return Traceur caster
	 */
	public static Traceur getInstance() {
		return getInstance(CasterConfiguration.getInstance());
	}

	/**
	 * 
	 * Singleton. <br>
	 * Méthode pour la récuperation de l'instance via la configuration:{@link CasterConfiguration}.
	 * 
	 * @param pConfiguration Configuration Caster
	 * 
	 * @return Traceur caster
	 */
	public static Traceur getInstance(CasterConfiguration pConfiguration) {
		return getSingletonInstance(pConfiguration);

	}

	/**
	 * 
	 * Genere une trace unitaire vide.
	 * 
	 * @param pIdProcessus identifiant du processus
	 * 
	 * @param pCodeTache code tache
	 * @return Trace unitaire vide
	 */
	public TraceUnitaire getNewTraceUnitaire(String pCodeTache, String pIdProcessus) {

		return new TraceUnitaire(pCodeTache, pIdProcessus);
	}

	/**
	 * Tracage de l'objet Trace Unitaire. <br>
	 * Formattage de la trace effectué par le serializer:{@link PipeDelimiterSerializer}.
	 * 
	 * @param pTraceUnitaire trace unitaire
	 * @throws CasterTrameException erreur pour le traceur
	 */
	public void trace(TraceUnitaire pTraceUnitaire) throws CasterTrameException {
		// With no logger name, or a logger below INFO, the trace is skipped without any
		// validation.
		if (casterLogger != null && casterLogger.isInfoEnabled()) {
			// Validation may write the default trace type into the object. The lock keeps that
			// write and the serialization together for threads tracing the same object.
			synchronized (pTraceUnitaire) {
				validationTrace.validateTrace(pTraceUnitaire);
				casterLogger.info(serializer.serialize(pTraceUnitaire));
			}
		} else {
			LOGGER.debug("Module de trace CASTER inactif par configuration, le logger doit etre en level INFO");
		}
	}

	public String getVersion() {

		// Reads the current global configuration, which may differ from the one used to build the
		// singleton.
		return CasterConfiguration.getInstance().getCasterVersion();
	}

}
