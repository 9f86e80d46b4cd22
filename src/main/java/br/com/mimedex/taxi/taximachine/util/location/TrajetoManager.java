/*
 * Records the GPS track of the current ride request in two phases: accepted, before the passenger
 * boards, and in progress, once the passenger has boarded. addPosition decides the phase from the
 * request setup loaded once at construction, then adds each fix to the matching TrajetoCorrida and
 * to the ride's GPX file. Both tracks are tied to a request id: when the current id differs, the
 * old track is cleared and novoTrajetoCorrida builds a new one. Only the id saved in preferences
 * marks which stored track may still need clearing. limparTrajeto drops the tracks, closes the GPX
 * file and forgets that saved id.
 */
package br.com.mimedex.taxi.taximachine.util.location;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.mimedex.taxi.taximachine.gps.GPSDataObj;
import br.com.mimedex.taxi.taximachine.obj.enumerator.RegistroCorridaEnum;
import br.com.mimedex.taxi.taximachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.mimedex.taxi.taximachine.obj.json.RegistroCorridaObj;
import br.com.mimedex.taxi.taximachine.obj.shared.SolicitacaoSetupObj;
import br.com.mimedex.taxi.taximachine.util.Util;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class TrajetoManager {
  /**
   * Shared instance; the Context given on the first getInstance call is the one kept for its whole
   * life.
   */
  private static TrajetoManager instance;
  public static String TRAJETO_MANAGER_PREF = "TRAJETO_MANAGER";
  public static String TRAJETO_HISTORICO = "TrajetoCorrida_historico";

  private Context        ctx;
  private SolicitacaoSetupObj solObj;

  private TrajetoCorrida trajetoEmAndamento;
  private TrajetoCorrida trajetoAceito;

  /**
   * The ctx argument is used only when the instance is first created and is ignored after that.
   */
  public static TrajetoManager getInstance( Context ctx){
    if ( TrajetoManager.instance == null )
      TrajetoManager.instance = new TrajetoManager( ctx );

    return TrajetoManager.instance;
  }

  public TrajetoManager(Context ctx){
    solObj  = SolicitacaoSetupObj.carregar(ctx);
    this.ctx = ctx;


  }

  public void addPosition(GPSDataObj gpsObj){
    // With no current request id, the fix is dropped and neither track changes.
    if( Util.ehVazio(solObj.getSolicitacaoID () ) ) return;

    RegistroCorridaObj regCorrida = solObj.getRegistroCorrida();
    String sol_id = solObj.getSolicitacaoID ();
    // The boarded records, marked either by the driver or by the passenger, are checked before the
    // accepted status, so a boarded ride always feeds the in-progress track.
    if( RegistroCorridaEnum.TAXI_MARCA_PASSAGEIRO_ENTROU.getData().equals ( regCorrida.getRegistro() ) ||
        RegistroCorridaEnum.PASSAGEIRO_MARCA_QUE_ENTROU.getData().equals ( regCorrida.getRegistro() ) )
    {
      // A missing track, or one kept for another request id, is replaced by a new one, and the
      // stale track is cleared first.
      if (trajetoEmAndamento == null || !trajetoEmAndamento.getId_corrida().equals(sol_id)) {
        if (trajetoEmAndamento != null) trajetoEmAndamento.clear();
        trajetoEmAndamento = novoTrajetoCorrida ( sol_id, StatusSolicitacaoEnum.EM_ANDAMENTO );
      }

      // Once a track is marked finalizado, further fixes are ignored and nothing is written to the
      // GPX file.
      if( !trajetoEmAndamento.finalizado ) {
        trajetoEmAndamento.addPosition( gpsObj );
        // GPX track index 2 holds the in-progress phase, and 1 (below) holds the accepted phase.
        Util.addPosicaoNoArquivoGPX ( ctx, sol_id, 2 , gpsObj);
      }

    } else if( StatusSolicitacaoEnum.ACEITO.getData().equals( solObj.getSolicitacao().getStatusSolicitacao().getStatus() ) ){
      if (trajetoAceito == null || !trajetoAceito.getId_corrida().equals(sol_id)) {
        // Unlike the in-progress branch, this runs the full limparTrajeto, which also closes the
        // old GPX file and removes the saved id.
        if (trajetoAceito != null) limparTrajeto(trajetoAceito.getId_corrida());
        trajetoAceito = novoTrajetoCorrida( sol_id, StatusSolicitacaoEnum.ACEITO );
      }
      if( !trajetoAceito.finalizado ) {
        trajetoAceito.addPosition( gpsObj );
        Util.addPosicaoNoArquivoGPX ( ctx, sol_id, 1 , gpsObj);
      }
    }

  }

  /**
   * Returns null, rather than creating a track, when there is no request or no in-progress track
   * for the current id.
   */
  public ArrayList<LatLng> obterTrajetoKalman(){
    if( Util.ehVazio(solObj.getSolicitacaoID () ) ) return null;

    String sol_id = solObj.getSolicitacaoID ();

    if( trajetoEmAndamento != null && trajetoEmAndamento.getId_corrida().equals(sol_id) )
      return trajetoEmAndamento.obterTrajetoKalman();

    return null;
  }

  /**
   * Creates the accepted track on demand for the current request, discarding one kept for another
   * id.
   */
  public TrajetoCorrida getTrajetoAceito(){
    if( Util.ehVazio(solObj.getSolicitacaoID () ) ) return null;

    String sol_id = solObj.getSolicitacaoID ();
    if( trajetoAceito == null || !trajetoAceito.getId_corrida().equals(sol_id) ) {
      if (trajetoAceito != null) trajetoAceito.clear();
      trajetoAceito = novoTrajetoCorrida( sol_id, StatusSolicitacaoEnum.ACEITO );
    }
    return trajetoAceito;
  }

  public TrajetoCorrida getTrajetoEmAndamento(){
    if( Util.ehVazio(solObj.getSolicitacaoID () ) ) return null;

    String sol_id = solObj.getSolicitacaoID ();
    if( trajetoEmAndamento == null || !trajetoEmAndamento.getId_corrida().equals(sol_id) ) {
      if (trajetoEmAndamento != null) trajetoEmAndamento.clear();
      trajetoEmAndamento = novoTrajetoCorrida( sol_id, StatusSolicitacaoEnum.EM_ANDAMENTO );
    }
    return trajetoEmAndamento;
  }

  /**
   * The status is compared by its data value; any status other than accepted or in progress yields
   * an empty string.
   */
  public String getTrajetoCodificado( StatusSolicitacaoEnum statusSolicitacao){
    TrajetoCorrida trajeto;
    if ( StatusSolicitacaoEnum.ACEITO.getData().equals(statusSolicitacao.getData()) )
      trajeto = getTrajetoAceito();

    else if ( StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals ( statusSolicitacao.getData() ) )
      trajeto = getTrajetoEmAndamento();

    else return "";

    return trajeto.getEncodedPolyline();
  }

  public TrajetoCorrida novoTrajetoCorrida( String id_corrida, StatusSolicitacaoEnum status){
    // The GPX file is started for the setup's current request id, not for the id_corrida argument.
    Util.iniciarArquivoGPX ( ctx, solObj.getSolicitacaoID () );

    SharedPreferences prefs = ctx.getSharedPreferences ( TRAJETO_MANAGER_PREF, Context.MODE_PRIVATE );
    String historico = prefs.getString ( TRAJETO_HISTORICO, "" );

    SharedPreferences.Editor editor = prefs.edit ();

    // Garante que só tenha uma corrida no historico para poder limpar o arquivo do histório
    if (!Util.ehVazio( historico )){
      // Only one id is saved, so a different saved id means a leftover track, which a throwaway
      // TrajetoCorrida clears. Example: saved "A", new "B" clears A's track and saves "B"; saved
      // "B", new "B" clears nothing.
      if( ! historico.equals ( id_corrida ) )
        new TrajetoCorrida ( historico, status, ctx ).clear();
    }

    editor.putString ( TRAJETO_HISTORICO, id_corrida );
    // commit writes synchronously, so the saved id is stored before the new track is returned.
    editor.commit();

    return new TrajetoCorrida( id_corrida, status, ctx );
  }

  public void limparTrajeto( String id_corrida){
    Crashlytics.log ( "Limpando trajeto da OS " + id_corrida );

    // The log call runs even when this early return skips all the cleanup below.
    if( Util.ehVazio(solObj.getSolicitacaoID () ) ) return;


    if( trajetoEmAndamento != null && trajetoEmAndamento.getId_corrida().equals(id_corrida) ){
      trajetoEmAndamento.clear();
      trajetoEmAndamento = null;
    }

    if( trajetoAceito != null && trajetoAceito.getId_corrida ().equals(id_corrida) ){
      trajetoAceito.clear();
      trajetoAceito = null;
    }

    // The GPX file is closed and the saved id is removed even when neither track matched
    // id_corrida.
    Util.encerrarArquivoGPX ( ctx, id_corrida );

    SharedPreferences prefs = ctx.getSharedPreferences ( TRAJETO_MANAGER_PREF, Context.MODE_PRIVATE );
    SharedPreferences.Editor editor = prefs.edit ();
    editor.remove ( TRAJETO_HISTORICO );
    editor.commit();
  }

  public String getLogCorrida( String sol_id ){
    // Reads the ride's log file, named from the TrajetoCorrida log prefix, the request id and
    // ".txt".
    String log = Util.readFromFile( TrajetoCorrida.TXM_FILE_LOG_PREFIX + sol_id + ".txt", ctx);

    return log;
  }

  public GPSDataObj getCurrentKalmanLocation(){
    GPSDataObj kalmanPos = null;
    String sol_id = solObj.getSolicitacaoID ();
    // Gives a position only for an in-progress track of the current request; otherwise the result
    // is null.
    if( trajetoEmAndamento != null && !Util.ehVazio(sol_id) && trajetoEmAndamento.getId_corrida().equals( sol_id ) ) {
      kalmanPos = trajetoEmAndamento.getLastKalmanPosition ();
    }

    return kalmanPos;
  }
}
