/*
 * Builds, in one constructor, one DAO for each of the 37 entity classes of this package and hands
 * them out through getters. For each DAO class, the constructor looks up the entry in the supplied
 * map, calls clone() on it, calls d with the session's type on the result, and passes that object
 * with this session to the DAO's constructor. Each DAO is then passed with its entity class to the
 * inherited registerDao. The config objects stay in fields so that clear can later call a on each
 * of them. The DAOs are created once and never replaced.
 */
package ru.talnefen.metro.database.entity;

import java.util.Map;

import o7.d_2;

import org.greenrobot.greendao.c_2;

/**
 * The superclass comes from the greenDAO library and receives the database handle. registerDao,
 * which the constructor calls for every entity, is inherited from it.
 */
public class DaoSession extends c_2 {

    /**
     * Each config field holds the object returned by clone() on the map entry for the matching DAO
     * class. Only these objects, never the map's values, get the d call in the constructor and the
     * a call in clear. Each one is handed to exactly one DAO constructor.
     */
    private final p7.a_2 branchDaoConfig;
    private final p7.a_2 branchNumberDaoConfig;
    private final p7.a_2 circleDaoConfig;
    private final p7.a_2 circleGradientConnectionDaoConfig;
    private final p7.a_2 cityDaoConfig;
    private final p7.a_2 colorDaoConfig;
    private final p7.a_2 connectionDaoConfig;
    private final p7.a_2 countryDaoConfig;
    private final p7.a_2 cubicDaoConfig;
    private final p7.a_2 cubicGradientConnectionDaoConfig;
    private final p7.a_2 exitDaoConfig;
    private final p7.a_2 favouriteStationDaoConfig;
    private final p7.a_2 historyStationDaoConfig;
    private final p7.a_2 hitboxDaoConfig;
    private final p7.a_2 languageRulesDaoConfig;
    private final p7.a_2 languagesDaoConfig;
    private final p7.a_2 lineDaoConfig;
    private final p7.a_2 lineGradientConnectionDaoConfig;
    private final p7.a_2 listEdgesDaoConfig;
    private final p7.a_2 pathDrawDaoConfig;
    private final p7.a_2 pathDrawOrderDaoConfig;
    private final p7.a_2 quadDaoConfig;
    private final p7.a_2 quadGradientConnectionDaoConfig;
    private final p7.a_2 relationSchemeIdsDaoConfig;
    private final p7.a_2 relationsStationsAndEdgesDaoConfig;
    private final p7.a_2 riverTextDaoConfig;
    private final p7.a_2 signStationDaoConfig;
    private final p7.a_2 specialSignDaoConfig;
    private final p7.a_2 stationDaoConfig;
    private final p7.a_2 stationInfoDaoConfig;
    private final p7.a_2 statusDaoConfig;
    private final p7.a_2 textDaoConfig;
    private final p7.a_2 transferDaoConfig;
    private final p7.a_2 translationMapDaoConfig;
    private final p7.a_2 wikiDaoConfig;
    private final p7.a_2 wikiSignDaoConfig;
    private final p7.a_2 workingHoursDaoConfig;

    /**
     * The DAO fields are final and are assigned once in the constructor. Each is built from the
     * config field with the same prefix plus this session, so every getter returns the same
     * instance for the life of the session.
     */
    private final BranchDao branchDao;
    private final BranchNumberDao branchNumberDao;
    private final CircleDao circleDao;
    private final CircleGradientConnectionDao circleGradientConnectionDao;
    private final CityDao cityDao;
    private final ColorDao colorDao;
    private final ConnectionDao connectionDao;
    private final CountryDao countryDao;
    private final CubicDao cubicDao;
    private final CubicGradientConnectionDao cubicGradientConnectionDao;
    private final ExitDao exitDao;
    private final FavouriteStationDao favouriteStationDao;
    private final HistoryStationDao historyStationDao;
    private final HitboxDao hitboxDao;
    private final LanguageRulesDao languageRulesDao;
    private final LanguagesDao languagesDao;
    private final LineDao lineDao;
    private final LineGradientConnectionDao lineGradientConnectionDao;
    private final ListEdgesDao listEdgesDao;
    private final PathDrawDao pathDrawDao;
    private final PathDrawOrderDao pathDrawOrderDao;
    private final QuadDao quadDao;
    private final QuadGradientConnectionDao quadGradientConnectionDao;
    private final RelationSchemeIdsDao relationSchemeIdsDao;
    private final RelationsStationsAndEdgesDao relationsStationsAndEdgesDao;
    private final RiverTextDao riverTextDao;
    private final SignStationDao signStationDao;
    private final SpecialSignDao specialSignDao;
    private final StationDao stationDao;
    private final StationInfoDao stationInfoDao;
    private final StatusDao statusDao;
    private final TextDao textDao;
    private final TransferDao transferDao;
    private final TranslationMapDao translationMapDao;
    private final WikiDao wikiDao;
    private final WikiSignDao wikiSignDao;
    private final WorkingHoursDao workingHoursDao;

    /**
     * db goes to the superclass and type is applied to every config. daoConfigMap must hold an
     * entry for each of the 37 DAO classes. For a missing key a standard Map returns null, and the
     * chained clone() then throws NullPointerException. Construction stops there, before any DAO
     * is built.
     */
    public DaoSession(org.greenrobot.greendao.database.a_2 db, d_2 type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, p7.a_2> daoConfigMap) {
        // Java requires the super call to come first, so the database handle reaches the
        // superclass before any config or DAO is touched.
        super(db);

        // Worked trace for one entity: the BranchDao.class entry is cloned into branchDaoConfig
        // and d(type) is called on it. Later the constructor builds new BranchDao(branchDaoConfig,
        // this) and registers it under Branch.class. The other 36 entities follow the same three
        // steps in the same declaration order.
        branchDaoConfig = daoConfigMap.get(BranchDao.class).clone();
        // Every config in this constructor gets d called with the same type argument, so no DAO of
        // one session is prepared with a different type from the others.
        branchDaoConfig.d(type);

        branchNumberDaoConfig = daoConfigMap.get(BranchNumberDao.class).clone();
        branchNumberDaoConfig.d(type);

        circleDaoConfig = daoConfigMap.get(CircleDao.class).clone();
        circleDaoConfig.d(type);

        // The same clone-then-d pattern repeats for each remaining DAO class. Keeping the clone
        // call here means d never runs on the object stored in the caller's map.
        circleGradientConnectionDaoConfig = daoConfigMap.get(CircleGradientConnectionDao.class).clone();
        circleGradientConnectionDaoConfig.d(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.d(type);

        colorDaoConfig = daoConfigMap.get(ColorDao.class).clone();
        colorDaoConfig.d(type);

        connectionDaoConfig = daoConfigMap.get(ConnectionDao.class).clone();
        connectionDaoConfig.d(type);

        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.d(type);

        cubicDaoConfig = daoConfigMap.get(CubicDao.class).clone();
        cubicDaoConfig.d(type);

        cubicGradientConnectionDaoConfig = daoConfigMap.get(CubicGradientConnectionDao.class).clone();
        cubicGradientConnectionDaoConfig.d(type);

        exitDaoConfig = daoConfigMap.get(ExitDao.class).clone();
        exitDaoConfig.d(type);

        favouriteStationDaoConfig = daoConfigMap.get(FavouriteStationDao.class).clone();
        favouriteStationDaoConfig.d(type);

        historyStationDaoConfig = daoConfigMap.get(HistoryStationDao.class).clone();
        historyStationDaoConfig.d(type);

        hitboxDaoConfig = daoConfigMap.get(HitboxDao.class).clone();
        hitboxDaoConfig.d(type);

        languageRulesDaoConfig = daoConfigMap.get(LanguageRulesDao.class).clone();
        languageRulesDaoConfig.d(type);

        languagesDaoConfig = daoConfigMap.get(LanguagesDao.class).clone();
        languagesDaoConfig.d(type);

        lineDaoConfig = daoConfigMap.get(LineDao.class).clone();
        lineDaoConfig.d(type);

        lineGradientConnectionDaoConfig = daoConfigMap.get(LineGradientConnectionDao.class).clone();
        lineGradientConnectionDaoConfig.d(type);

        listEdgesDaoConfig = daoConfigMap.get(ListEdgesDao.class).clone();
        listEdgesDaoConfig.d(type);

        pathDrawDaoConfig = daoConfigMap.get(PathDrawDao.class).clone();
        pathDrawDaoConfig.d(type);

        pathDrawOrderDaoConfig = daoConfigMap.get(PathDrawOrderDao.class).clone();
        pathDrawOrderDaoConfig.d(type);

        quadDaoConfig = daoConfigMap.get(QuadDao.class).clone();
        quadDaoConfig.d(type);

        quadGradientConnectionDaoConfig = daoConfigMap.get(QuadGradientConnectionDao.class).clone();
        quadGradientConnectionDaoConfig.d(type);

        relationSchemeIdsDaoConfig = daoConfigMap.get(RelationSchemeIdsDao.class).clone();
        relationSchemeIdsDaoConfig.d(type);

        relationsStationsAndEdgesDaoConfig = daoConfigMap.get(RelationsStationsAndEdgesDao.class).clone();
        relationsStationsAndEdgesDaoConfig.d(type);

        riverTextDaoConfig = daoConfigMap.get(RiverTextDao.class).clone();
        riverTextDaoConfig.d(type);

        signStationDaoConfig = daoConfigMap.get(SignStationDao.class).clone();
        signStationDaoConfig.d(type);

        specialSignDaoConfig = daoConfigMap.get(SpecialSignDao.class).clone();
        specialSignDaoConfig.d(type);

        stationDaoConfig = daoConfigMap.get(StationDao.class).clone();
        stationDaoConfig.d(type);

        stationInfoDaoConfig = daoConfigMap.get(StationInfoDao.class).clone();
        stationInfoDaoConfig.d(type);

        statusDaoConfig = daoConfigMap.get(StatusDao.class).clone();
        statusDaoConfig.d(type);

        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.d(type);

        transferDaoConfig = daoConfigMap.get(TransferDao.class).clone();
        transferDaoConfig.d(type);

        translationMapDaoConfig = daoConfigMap.get(TranslationMapDao.class).clone();
        translationMapDaoConfig.d(type);

        wikiDaoConfig = daoConfigMap.get(WikiDao.class).clone();
        wikiDaoConfig.d(type);

        wikiSignDaoConfig = daoConfigMap.get(WikiSignDao.class).clone();
        wikiSignDaoConfig.d(type);

        // This is the last config to be prepared. All 37 configs have had d(type) called before
        // the first DAO constructor runs.
        workingHoursDaoConfig = daoConfigMap.get(WorkingHoursDao.class).clone();
        workingHoursDaoConfig.d(type);

        // DAO construction begins only after every config field is assigned. Each constructor
        // receives its matching prepared config and this session as the second argument.
        branchDao = new BranchDao(branchDaoConfig, this);
        branchNumberDao = new BranchNumberDao(branchNumberDaoConfig, this);
        circleDao = new CircleDao(circleDaoConfig, this);
        circleGradientConnectionDao = new CircleGradientConnectionDao(circleGradientConnectionDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        colorDao = new ColorDao(colorDaoConfig, this);
        connectionDao = new ConnectionDao(connectionDaoConfig, this);
        countryDao = new CountryDao(countryDaoConfig, this);
        cubicDao = new CubicDao(cubicDaoConfig, this);
        cubicGradientConnectionDao = new CubicGradientConnectionDao(cubicGradientConnectionDaoConfig, this);
        exitDao = new ExitDao(exitDaoConfig, this);
        favouriteStationDao = new FavouriteStationDao(favouriteStationDaoConfig, this);
        historyStationDao = new HistoryStationDao(historyStationDaoConfig, this);
        hitboxDao = new HitboxDao(hitboxDaoConfig, this);
        languageRulesDao = new LanguageRulesDao(languageRulesDaoConfig, this);
        languagesDao = new LanguagesDao(languagesDaoConfig, this);
        lineDao = new LineDao(lineDaoConfig, this);
        lineGradientConnectionDao = new LineGradientConnectionDao(lineGradientConnectionDaoConfig, this);
        listEdgesDao = new ListEdgesDao(listEdgesDaoConfig, this);
        pathDrawDao = new PathDrawDao(pathDrawDaoConfig, this);
        pathDrawOrderDao = new PathDrawOrderDao(pathDrawOrderDaoConfig, this);
        quadDao = new QuadDao(quadDaoConfig, this);
        quadGradientConnectionDao = new QuadGradientConnectionDao(quadGradientConnectionDaoConfig, this);
        relationSchemeIdsDao = new RelationSchemeIdsDao(relationSchemeIdsDaoConfig, this);
        relationsStationsAndEdgesDao = new RelationsStationsAndEdgesDao(relationsStationsAndEdgesDaoConfig, this);
        riverTextDao = new RiverTextDao(riverTextDaoConfig, this);
        signStationDao = new SignStationDao(signStationDaoConfig, this);
        specialSignDao = new SpecialSignDao(specialSignDaoConfig, this);
        stationDao = new StationDao(stationDaoConfig, this);
        stationInfoDao = new StationInfoDao(stationInfoDaoConfig, this);
        statusDao = new StatusDao(statusDaoConfig, this);
        textDao = new TextDao(textDaoConfig, this);
        transferDao = new TransferDao(transferDaoConfig, this);
        translationMapDao = new TranslationMapDao(translationMapDaoConfig, this);
        wikiDao = new WikiDao(wikiDaoConfig, this);
        wikiSignDao = new WikiSignDao(wikiSignDaoConfig, this);
        workingHoursDao = new WorkingHoursDao(workingHoursDaoConfig, this);

        // Each entity class is paired with the DAO built from the config of the same name, e.g.
        // Branch.class with branchDao and Station.class with stationDao. Registration starts only
        // after all 37 DAOs exist.
        registerDao(Branch.class, branchDao);
        registerDao(BranchNumber.class, branchNumberDao);
        registerDao(Circle.class, circleDao);
        registerDao(CircleGradientConnection.class, circleGradientConnectionDao);
        registerDao(City.class, cityDao);
        registerDao(Color.class, colorDao);
        registerDao(Connection.class, connectionDao);
        registerDao(Country.class, countryDao);
        registerDao(Cubic.class, cubicDao);
        registerDao(CubicGradientConnection.class, cubicGradientConnectionDao);
        registerDao(Exit.class, exitDao);
        registerDao(FavouriteStation.class, favouriteStationDao);
        registerDao(HistoryStation.class, historyStationDao);
        registerDao(Hitbox.class, hitboxDao);
        registerDao(LanguageRules.class, languageRulesDao);
        registerDao(Languages.class, languagesDao);
        registerDao(Line.class, lineDao);
        registerDao(LineGradientConnection.class, lineGradientConnectionDao);
        registerDao(ListEdges.class, listEdgesDao);
        registerDao(PathDraw.class, pathDrawDao);
        registerDao(PathDrawOrder.class, pathDrawOrderDao);
        registerDao(Quad.class, quadDao);
        registerDao(QuadGradientConnection.class, quadGradientConnectionDao);
        registerDao(RelationSchemeIds.class, relationSchemeIdsDao);
        registerDao(RelationsStationsAndEdges.class, relationsStationsAndEdgesDao);
        registerDao(RiverText.class, riverTextDao);
        registerDao(SignStation.class, signStationDao);
        registerDao(SpecialSign.class, specialSignDao);
        registerDao(Station.class, stationDao);
        registerDao(StationInfo.class, stationInfoDao);
        registerDao(Status.class, statusDao);
        registerDao(Text.class, textDao);
        registerDao(Transfer.class, transferDao);
        registerDao(TranslationMap.class, translationMapDao);
        registerDao(Wiki.class, wikiDao);
        registerDao(WikiSign.class, wikiSignDao);
        // WorkingHours is the final pair. Adding an entity means adding a config field, a DAO
        // field, the clone and d steps, the DAO construction, a registration here, an a call in
        // clear and a getter, and the caller's map must also gain the new DAO class as a key.
        registerDao(WorkingHours.class, workingHoursDao);
    }
    
    /**
     * Calls a on each of the 37 config fields, in declaration order. These are the same objects
     * the DAOs were constructed with. The DAO fields are neither reassigned nor touched, so every
     * getter keeps returning the same DAO instance after clear.
     */
    public void clear() {
        branchDaoConfig.a();
        branchNumberDaoConfig.a();
        circleDaoConfig.a();
        circleGradientConnectionDaoConfig.a();
        cityDaoConfig.a();
        colorDaoConfig.a();
        connectionDaoConfig.a();
        countryDaoConfig.a();
        cubicDaoConfig.a();
        cubicGradientConnectionDaoConfig.a();
        exitDaoConfig.a();
        favouriteStationDaoConfig.a();
        historyStationDaoConfig.a();
        hitboxDaoConfig.a();
        languageRulesDaoConfig.a();
        languagesDaoConfig.a();
        lineDaoConfig.a();
        lineGradientConnectionDaoConfig.a();
        listEdgesDaoConfig.a();
        pathDrawDaoConfig.a();
        pathDrawOrderDaoConfig.a();
        quadDaoConfig.a();
        quadGradientConnectionDaoConfig.a();
        relationSchemeIdsDaoConfig.a();
        relationsStationsAndEdgesDaoConfig.a();
        riverTextDaoConfig.a();
        signStationDaoConfig.a();
        specialSignDaoConfig.a();
        stationDaoConfig.a();
        stationInfoDaoConfig.a();
        statusDaoConfig.a();
        textDaoConfig.a();
        transferDaoConfig.a();
        translationMapDaoConfig.a();
        wikiDaoConfig.a();
        wikiSignDaoConfig.a();
        workingHoursDaoConfig.a();
    }

    /**
     * Each getter returns a final field set in the constructor from a new expression, so none
     * returns null once construction has completed.
     */
    public BranchDao getBranchDao() {
        return branchDao;
    }

    public BranchNumberDao getBranchNumberDao() {
        return branchNumberDao;
    }

    public CircleDao getCircleDao() {
        return circleDao;
    }

    public CircleGradientConnectionDao getCircleGradientConnectionDao() {
        return circleGradientConnectionDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public ColorDao getColorDao() {
        return colorDao;
    }

    public ConnectionDao getConnectionDao() {
        return connectionDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public CubicDao getCubicDao() {
        return cubicDao;
    }

    public CubicGradientConnectionDao getCubicGradientConnectionDao() {
        return cubicGradientConnectionDao;
    }

    public ExitDao getExitDao() {
        return exitDao;
    }

    public FavouriteStationDao getFavouriteStationDao() {
        return favouriteStationDao;
    }

    public HistoryStationDao getHistoryStationDao() {
        return historyStationDao;
    }

    public HitboxDao getHitboxDao() {
        return hitboxDao;
    }

    public LanguageRulesDao getLanguageRulesDao() {
        return languageRulesDao;
    }

    public LanguagesDao getLanguagesDao() {
        return languagesDao;
    }

    public LineDao getLineDao() {
        return lineDao;
    }

    public LineGradientConnectionDao getLineGradientConnectionDao() {
        return lineGradientConnectionDao;
    }

    public ListEdgesDao getListEdgesDao() {
        return listEdgesDao;
    }

    public PathDrawDao getPathDrawDao() {
        return pathDrawDao;
    }

    public PathDrawOrderDao getPathDrawOrderDao() {
        return pathDrawOrderDao;
    }

    public QuadDao getQuadDao() {
        return quadDao;
    }

    public QuadGradientConnectionDao getQuadGradientConnectionDao() {
        return quadGradientConnectionDao;
    }

    public RelationSchemeIdsDao getRelationSchemeIdsDao() {
        return relationSchemeIdsDao;
    }

    public RelationsStationsAndEdgesDao getRelationsStationsAndEdgesDao() {
        return relationsStationsAndEdgesDao;
    }

    public RiverTextDao getRiverTextDao() {
        return riverTextDao;
    }

    public SignStationDao getSignStationDao() {
        return signStationDao;
    }

    public SpecialSignDao getSpecialSignDao() {
        return specialSignDao;
    }

    public StationDao getStationDao() {
        return stationDao;
    }

    public StationInfoDao getStationInfoDao() {
        return stationInfoDao;
    }

    public StatusDao getStatusDao() {
        return statusDao;
    }

    public TextDao getTextDao() {
        return textDao;
    }

    public TransferDao getTransferDao() {
        return transferDao;
    }

    public TranslationMapDao getTranslationMapDao() {
        return translationMapDao;
    }

    public WikiDao getWikiDao() {
        return wikiDao;
    }

    public WikiSignDao getWikiSignDao() {
        return wikiSignDao;
    }

    /**
     * Repeated calls return the one WorkingHoursDao built from workingHoursDaoConfig and this
     * session; clear does not replace it.
     */
    public WorkingHoursDao getWorkingHoursDao() {
        return workingHoursDao;
    }

}
