/*
 * Date helpers for a JSF application, plus one validator. Static methods convert between Date and
 * String with SimpleDateFormat, shift dates by units from seconds to years, find month and week
 * boundaries, compute ages and hour differences, and clamp times to the start or end of a day.
 * Several of them read the "mensaje" bundle from the current FacesContext. On failure they log
 * through Parametros, add a global error FacesMessage and return null, so they must run inside a
 * faces request. validarRangoFecha is the only instance method: a request-scoped validator that
 * checks a component's value against its mindate and maxdate attributes using formatearFecha.
 */
package co.zalralio.erp.utils;

import co.zalralio.security.utils.Parametros;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

@ManagedBean
@RequestScoped
public class ControladorFechas implements Serializable {

    /**
     * Método que recibe como valor un índice correspondiente a un mes del año y retorna el nombre del mismo (de acuerdo al idioma asignado al usuario)
     * @param idMes Identificador del mes (Valor entero)
     * @return Nombre del mes(de acuerdo al mes se definira el mensaje según el archivo de lenguaje)
     */
    public static String retornarMes( int idMes ) {

        // The context and bundle are fetched before the switch, so a faces request is needed even
        // for an id that matches no month.
        FacesContext context = FacesContext.getCurrentInstance();
        ResourceBundle bundle = context.getApplication().getResourceBundle( context, "mensaje" );
        String nombreMes = "";

        // Ids 1 to 12 select keys label_ene to label_dic. Any other id, such as 0 or 13, falls to
        // default and returns the empty string.
        switch( idMes ) {

            case 1:
                nombreMes = bundle.getString( "label_ene" );
                break;
            case 2:
                nombreMes = bundle.getString( "label_feb" );
                break;
            case 3:
                nombreMes = bundle.getString( "label_mar" );
                break;
            case 4:
                nombreMes = bundle.getString( "label_abr" );
                break;
            case 5:
                nombreMes = bundle.getString( "label_may" );
                break;
            case 6:
                nombreMes = bundle.getString( "label_jun" );
                break;
            case 7:
                nombreMes = bundle.getString( "label_jul" );
                break;
            case 8:
                nombreMes = bundle.getString( "label_ago" );
                break;
            case 9:
                nombreMes = bundle.getString( "label_sep" );
                break;
            case 10:
                nombreMes = bundle.getString( "label_oct" );
                break;
            case 11:
                nombreMes = bundle.getString( "label_nov" );
                break;
            case 12:
                nombreMes = bundle.getString( "label_dic" );
                break;
            default:
                break;
        }
        return nombreMes;
    }

    /**
     * Retorna el último día de un mes
     * @param anio
     * @param mes
     * @return Fecha con el último dia del mes
     */
    public static Date ultimoDiaMes( Integer anio, Integer mes ) {
        // mes is a zero-based Calendar month (0 to 11), unlike the 1 to 12 ids of retornarMes; for
        // example, mes 1 gives day 29 in a leap year and 28 otherwise. The time of day stays the
        // current one from getInstance.
        Calendar calFin = Calendar.getInstance();
        // Setting day 1 first makes getActualMaximum measure the requested month rather than the
        // current date's month.
        calFin.set( anio, mes, 1 );
        calFin.set( anio, mes, calFin.getActualMaximum( Calendar.DATE ) );

        return calFin.getTime();
    }

    /**
     * Retorna el primer día de un mes
     * @param anio
     * @param mes
     * @return Fecha con el primer día del mes
     */
    public static Date primerDiaMes( Integer anio, Integer mes ) {
        // Uses the same zero-based mes. getActualMinimum of DATE is 1 in the Gregorian calendar,
        // so the result is day 1 at the current time of day.
        Calendar calFin = Calendar.getInstance();
        calFin.set( anio, mes, 1 );
        calFin.set( anio, mes, calFin.getActualMinimum( Calendar.DATE ) );

        return calFin.getTime();
    }

    /**
     * Obtiene la fecha límite, a partir de la fecha inicial (valor suma) y su unidad (segundos, minutos, días, etc)
     * @param fechaInicial
     * @param valorSuma
     * @param unidadValor
     * @return
     */
    public static Date getFechaLimite( Date fechaInicial, int valorSuma, String unidadValor ) {
        // Obteniendo el calendario con la fecha inicial
        Calendar fechaCalendario = Calendar.getInstance();
        // Working on a Calendar leaves fechaInicial untouched. A unit equal to none of the
        // constants, or null, skips every branch and returns the same instant.
        fechaCalendario.setTime( fechaInicial );
        // Se suma dependiendo de su unidad de tiempo
        if( ConstantesErp.UNIDAD_TIEMPO_SEGUNDO.equals( unidadValor ) ) {
            // valorSuma may be negative to move backwards.
            fechaCalendario.add( Calendar.SECOND, valorSuma );
        } else if( ConstantesErp.UNIDAD_TIEMPO_MINUTO.equals( unidadValor ) ) {
            fechaCalendario.add( Calendar.MINUTE, valorSuma );
        } else if( ConstantesErp.UNIDAD_TIEMPO_HORA.equals( unidadValor ) ) {
            // Adding to HOUR moves by whole hours and carries into the date, so 22:00 plus 3 gives
            // 01:00 of the next day.
            fechaCalendario.add( Calendar.HOUR, valorSuma );
        } else if( ConstantesErp.UNIDAD_TIEMPO_DIA.equals( unidadValor ) ) {
            fechaCalendario.add( Calendar.DATE, valorSuma );
        } else if( ConstantesErp.UNIDAD_TIEMPO_SEMANA.equals( unidadValor ) ) {
            // Each unit of WEEK_OF_MONTH adds seven days.
            fechaCalendario.add( Calendar.WEEK_OF_MONTH, valorSuma );
        } else if( ConstantesErp.UNIDAD_TIEMPO_MES.equals( unidadValor ) ) {
            // Calendar.add clamps the day of month, so day 31 plus one month into a 30-day month
            // gives day 30.
            fechaCalendario.add( Calendar.MONTH, valorSuma );
        } else if( ConstantesErp.UNIDAD_TIEMPO_ANYO.equals( unidadValor ) ) {
            fechaCalendario.add( Calendar.YEAR, valorSuma );
        }

        return fechaCalendario.getTime();

    }

    /**
     * A new SimpleDateFormat is built per call because instances are not thread-safe. The pattern
     * uses SimpleDateFormat letters, for example "dd/MM/yyyy", and an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String formatDate( Date date, String format ) {
        //Inicialización de variables.
        String fechaFinal = "";

        //Formateando la fecha.
        SimpleDateFormat dateFormat = new SimpleDateFormat( format );
        fechaFinal = dateFormat.format( date );
        //Retornando la fecha.
        return fechaFinal;
    }

    /**
     * getFechaActual and getHoraActual give the same output for the same pattern; only the pattern
     * passed decides whether a date or a time is shown, for example "HH:mm" gives hours and
     * minutes.
     */
    public static String getFechaActual( String format ) {

        Date ahora = new Date();
        SimpleDateFormat formateador = new SimpleDateFormat( format );
        return formateador.format( ahora );

    }

    public static String getHoraActual( String format ) {

        Date ahora = new Date();
        SimpleDateFormat formateador = new SimpleDateFormat( format );
        return formateador.format( ahora );

    }

    /**
     * Método para convertir una fecha en String a una fecha tipo Date de acuerdo al formato enviado
     * @param fecha
     * @param formato
     * @return
     */
    public static Date deStringToDate( String fecha, String formato ) {
        //Inicialización de los mensajes.
        FacesContext context = FacesContext.getCurrentInstance();
        // The bundle is read before parsing so the error message can be built in the catch.
        ResourceBundle bundle = context.getApplication().getResourceBundle( context, "mensaje" );

        //Inicialización de las variables.
        SimpleDateFormat formatoDelTexto = new SimpleDateFormat( formato );
        Date fechaEnviar = null;

        //Pasando de string a date.
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // into the next year instead of failing. Only text that does not fit the pattern
            // reaches the catch, which logs the error, adds a global error message and leaves the
            // result null.
            fechaEnviar = formatoDelTexto.parse( fecha );
        } catch( ParseException ex ) {
            Parametros.getLog().error( Parametros.getExceptionStackTraceAsString( ex ) );
            context.addMessage( null, new FacesMessage( FacesMessage.SEVERITY_ERROR, bundle.getString( "message_error" ), "" ) );
        }
        return fechaEnviar;
    }

    /**
     * Método que formatea una fecha de tipo Date de acuerdo a la plantilla enviada y retorna un tipo Date.
     * @param fecha
     * @param formato
     * @return
     */
    public static Date formatearFecha( Date fecha, String formato ) {
        // Round-trips through text so that fields absent from the pattern are dropped. "MM dd yyyy
        // HH:mm:ss" removes milliseconds, and "HH:mm:ss" yields that time on the epoch day in the
        // default time zone, which lets times be compared regardless of date. A parse failure
        // returns null.
        String fechaStr = formatDate( fecha, formato );
        return deStringToDate( fechaStr, formato );
    }

    /**
     * Valida la fecha para que esté dentro de un rango de fechas.
     * @param contexto
     * @param toValidate
     * @param value
     */
    public void validarRangoFecha( FacesContext contexto, UIComponent toValidate, Object value ) {
        //Inicialización variables.
        ResourceBundle bundle = contexto.getApplication().getResourceBundle( contexto, "mensaje" );
        // Only the exact text "si" enables the extra equality check below.
        String validarHora = ( String ) toValidate.getAttributes().get( "validarHora" );
        String formatoFechaHora = "MM dd yyyy HH:mm:ss";
        String formatoHora = "HH:mm:ss";
        Date mindate = null;
        Date maxdate = null;
        int results = -1;

        //Verificando que tipo de dato vienen 'mindate' y 'maxdate'
        try {
            // A Date attribute is cast directly, and a null attribute also casts to null. A String
            // attribute makes the cast throw ClassCastException; the catch then accepts it only if
            // it contains "today", using the current moment, and any other text leaves the bound
            // null.
            mindate = ( Date ) toValidate.getAttributes().get( "mindate" );
        } catch( Exception e ) {
            String mindateS = ( String ) toValidate.getAttributes().get( "mindate" );
            if( mindateS.contains( "today" ) ) {
                mindate = new Date();
            }
        }

        try {
            // Same handling as mindate, for the upper bound.
            maxdate = ( Date ) toValidate.getAttributes().get( "maxdate" );
        } catch( Exception e ) {
            String maxdateS = ( String ) toValidate.getAttributes().get( "maxdate" );
            if( maxdateS.contains( "today" ) ) {
                maxdate = new Date();
            }
        }

        //Obteniendo el valor de la fecha.
        // value must be a Date or null; null skips every check.
        Date valorFecha = ( Date ) value;

        if( valorFecha != null ) {
            //Formateando la fecha a mes, día, año y hora.
            valorFecha = formatearFecha( valorFecha, formatoFechaHora );
            // The value and the bounds pass through the same formats, so milliseconds never decide
            // a comparison; valorHora keeps only the time of day.
            Date valorHora = formatearFecha( valorFecha, formatoHora );
            boolean ban = false;

            //Si viene mindate.
            if( mindate != null ) {
                //Formateando la fecha mínima a mes, día, año y hora.
                mindate = formatearFecha( mindate, formatoFechaHora );
                Date minHora = formatearFecha( mindate, formatoHora );
                // results > 0 means the value is earlier than the minimum: with a minimum of
                // 10:00:00 and a value of 09:59:59 on the same day, ban becomes true.
                results = mindate.compareTo( valorFecha );
                if( results > 0 ) {
                    ban = true;
                } else if( validarHora != null && "si".equals( validarHora ) ) {
                    // With validarHora set to "si", a value equal to the minimum to the second is
                    // also rejected, which makes the minimum exclusive.
                    if( results == 0 && minHora.compareTo( valorHora ) == 0 ) {
                        ban = true;
                    }
                }
            }

            //Si viene maxDate.
            if( maxdate != null ) {
                //Formateando la fecha máxima a mes, día, año y hora.
                maxdate = formatearFecha( maxdate, formatoFechaHora );
                Date maxHora = formatearFecha( maxdate, formatoHora );
                // results < 0 means the value is later than the maximum; with "si", equality to
                // the second is also rejected.
                results = maxdate.compareTo( valorFecha );
                if( results < 0 ) {
                    ban = true;
                } else if( validarHora != null && "si".equals( validarHora ) ) {
                    if( results == 0 && maxHora.compareTo( valorHora ) == 0 ) {
                        ban = true;
                    }
                }
            }

            if( ban ) {
                // JSF ties the message to the component's client id and marks the component
                // invalid; the summary comes from message_validar_rango_fecha, with no detail.
                throw new ValidatorException( new FacesMessage( FacesMessage.SEVERITY_ERROR, bundle.getString( "message_validar_rango_fecha" ), null ) );
            }
        }
    }

    //METODO PARA RESTAR UN AÑO A UNA FECHA TYPE DATE.
    public static Date restaUnAnyo( Date fechaFin ) {

        //Obteniendo el calendario.
        Calendar cal = Calendar.getInstance();
        //Asignando la fecha del calendario.
        cal.setTime( fechaFin );
        //Restando un año a la fecha de fin.
        cal.add( Calendar.YEAR, -1 );
        //Obteniendo la fecha con la resta.
        fechaFin = cal.getTime();

        // The time of day is kept. Calendar.add clamps the day, so day 29 of February minus one
        // year gives day 28 of February.
        return fechaFin;
    }

    /**
     * Suma N meses a una fecha.
     * @param fecha - Fecha dada.
     * @param meses - Número de meses que se desea sumar.
     * @return Nueva fecha sumando los meses.
     */
    public static Date sumarMeses( Date fecha, int meses ) throws ParseException {
        //Inicialización de variables.
        Date nuevaFecha = null;
        // The context is fetched before the null check, so a faces request is needed even when
        // fecha is null. A null fecha returns null without a message.
        FacesContext contexto = FacesContext.getCurrentInstance();
        ResourceBundle bundle = contexto.getApplication().getResourceBundle( contexto, "mensaje" );

        try {
            if( fecha != null ) {

                SimpleDateFormat formatoDia = new SimpleDateFormat( "dd" );
                SimpleDateFormat formatoMes = new SimpleDateFormat( "MM" );
                SimpleDateFormat formatoAno = new SimpleDateFormat( "yyyy" );
                SimpleDateFormat formatoFecha = new SimpleDateFormat( "yyyy-MM-dd" );

                // The calendar is rebuilt only from the day, month and year text, so the result is
                // at midnight and the time of fecha is dropped; MM is one-based, hence the -1.
                // Adding months clamps the day, so day 31 plus one month into a 30-day month gives
                // day 30.
                Calendar calendar = new GregorianCalendar( Integer.parseInt( formatoAno.format( fecha ) ), Integer.parseInt( formatoMes.format( fecha ) ) - 1, Integer.parseInt( formatoDia.format( fecha ) ) );
                // Se añaden los meses deseados.
                calendar.add( Calendar.MONTH, meses );

                //Se compone la fecha con la cantidad de meses añadidos.
                String fechaArmada = calendar.get( Calendar.YEAR ) + "-" + ( calendar.get( Calendar.MONTH ) + 1 ) + "-" + calendar.get( Calendar.DATE );
                //Se convierte la fecha a tipo Date.
                nuevaFecha = formatoFecha.parse( fechaArmada );
            }
        } catch( Exception e ) {
            // Any exception inside the try, not only ParseException, is logged and reported as a
            // global error, and null is returned.
            Parametros.getLog().error( Parametros.getExceptionStackTraceAsString( e ) );
            contexto.addMessage( null, new FacesMessage( FacesMessage.SEVERITY_ERROR, bundle.getString( "message_error" ), "" ) );
        }
        return nuevaFecha;
    }

    /**
     * Suma N dias a una fecha.
     * @param fecha - Fecha dada.
     * @param dias - Número de dias que se desea sumar.
     * @return Nueva fecha sumando los dias.
     */
    public static Date sumarDias( Date fecha, int dias ) throws ParseException {
        //Inicialización de variables.
        Date nuevaFecha = null;
        FacesContext contexto = FacesContext.getCurrentInstance();
        ResourceBundle bundle = contexto.getApplication().getResourceBundle( contexto, "mensaje" );

        try {
            if( fecha != null ) {

                SimpleDateFormat formatoDia = new SimpleDateFormat( "dd" );
                SimpleDateFormat formatoMes = new SimpleDateFormat( "MM" );
                SimpleDateFormat formatoAno = new SimpleDateFormat( "yyyy" );
                SimpleDateFormat formatoFecha = new SimpleDateFormat( "yyyy-MM-dd" );

                // Built the same way as in sumarMeses, so the result is at midnight. Adding days
                // rolls across months and years, for example day 30 of a 30-day month plus 3 gives
                // day 3 of the next month; negative dias move backwards.
                Calendar calendar = new GregorianCalendar( Integer.parseInt( formatoAno.format( fecha ) ), Integer.parseInt( formatoMes.format( fecha ) ) - 1, Integer.parseInt( formatoDia.format( fecha ) ) );
                // Se añaden los dias deseados.
                calendar.add( Calendar.DAY_OF_MONTH, dias );

                //Se compone la fecha con la cantidad de dias añadidos.
                String fechaArmada = calendar.get( Calendar.YEAR ) + "-" + ( calendar.get( Calendar.MONTH ) + 1 ) + "-" + calendar.get( Calendar.DATE );
                //Se convierte la fecha a tipo Date.
                nuevaFecha = formatoFecha.parse( fechaArmada );
            }
        } catch( Exception e ) {
            Parametros.getLog().error( Parametros.getExceptionStackTraceAsString( e ) );
            // Failures are reported as in sumarMeses, and the method returns null.
            contexto.addMessage( null, new FacesMessage( FacesMessage.SEVERITY_ERROR, bundle.getString( "message_error" ), "" ) );
        }
        return nuevaFecha;
    }

    /**
     * Valida que sea un número y tenga el formato de año válido. (yyyy)
     * @param anyo - Número del año.
     * @return true o false.
     */
    public static boolean validateYearType( String anyo ) {
        //Inicialización de variables.
        boolean result = false;
        try {
            // Both ValidacionesAction checks must pass before parsing. With a "yyyy" pattern the
            // year is read literally whatever its digit count, so a numeric text such as "99999"
            // still parses and returns true; only a ParseException gives false.
            if( !ValidacionesAction.nullOrEmpty( anyo ) && ValidacionesAction.isNumber( anyo ) ) {
                //Formateador AÑO.
                SimpleDateFormat formatYear = new SimpleDateFormat( "yyyy" );
                //Conversión del formato.
                formatYear.parse( anyo );
                result = true;
            }
            return result;

        } catch( ParseException e ) {
            return result;
        }
    }

    /**
     * Método para retornar la fecha actual del sistema.
     * @return La fecha actual en type Date.
     */
    public static Date fechaActual() {
        //Retornando la fecha del sistema
        return new Date();
    }

    /**
     * Método para calcular la fecha del inico de la semana.
     * @param fecha - La fecha actual activa.
     * @return fecha - El primer día de la semana.
     */
    public static Date diaInicialSemana( Date fecha ) {
        //Inicialización de las variables
        Date firstDay = null;
        FacesContext contexto = FacesContext.getCurrentInstance();
        ResourceBundle bundle = contexto.getApplication().getResourceBundle( contexto, "mensaje" );

        // The day of the week is first fixed at Monday and then moved by getFirstDayOfWeek minus
        // that day, so the result depends on the default locale. Where weeks start on Sunday (1),
        // the step is 1 - 2 = -1, giving the Sunday before; where they start on Monday, the step
        // is 0.
        try {
            //Obteniendo el calendario.
            Calendar cal = Calendar.getInstance();
            //Asignando la fecha del calendario.
            cal.setTime( fecha );
            //Asignando el día de la semana en el calendario a lunes (2).
            cal.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY );

            //Clonando el día de la semana.
            Calendar first = ( Calendar ) cal.clone();
            //Obteniendo el primer día de la semana.
            first.add( Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek() - first.get( Calendar.DAY_OF_WEEK ) );
            //Formateo para convertir la fecha en String.
            SimpleDateFormat formatoFecha = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" );
            //Obteniendo la primer día de esta semana.
            String firstDayWeek = formatoFecha.format( first.getTime() );
            //Convirtiendo a tipo Date la fecha.
            firstDay = formatoFecha.parse( firstDayWeek );
            // The format and parse round trip drops milliseconds, and inicioDeDia then sets the
            // time to 00:00:00.000.
            firstDay = inicioDeDia( firstDay );
        } catch( ParseException e ) {
            Parametros.getLog().error( Parametros.getExceptionStackTraceAsString( e ) );
            contexto.addMessage( null, new FacesMessage( FacesMessage.SEVERITY_ERROR, bundle.getString( "message_error" ), "" ) );
        }
        return firstDay;
    }

    /**
     * Método para calcular la fecha del fin de la semana.
     * @param fecha - La fecha actual activa.
     * @return fecha - El ultimo día de esta semana.
     */
    public static Date diaFinalSemana( Date fecha ) {
        //Inicialización de las variables
        Date lastDay = null;
        FacesContext contexto = FacesContext.getCurrentInstance();
        ResourceBundle bundle = contexto.getApplication().getResourceBundle( contexto, "mensaje" );

        try {
            //Obteniendo el calendario.
            Calendar cal = Calendar.getInstance();
            //Asignando la fecha del calendario.
            cal.setTime( fecha );
            //Asignando el día de la semana en el calendario a lunes (2).
            cal.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY );

            //Obteniendo el primer día.
            Calendar first = ( Calendar ) cal.clone();
            // Finds the same first day as diaInicialSemana, so both methods agree on the week's
            // boundaries for a given locale.
            first.add( Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek() - first.get( Calendar.DAY_OF_WEEK ) );

            //Obteniendo el ultimo día.
            Calendar last = ( Calendar ) first.clone();
            // Six days after the first day is the week's last day, for example Sunday to Saturday;
            // adding to DAY_OF_YEAR rolls over the ends of months and years.
            last.add( Calendar.DAY_OF_YEAR, 6 );
            SimpleDateFormat formatoFecha = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" );
            String lastDayWeek = formatoFecha.format( last.getTime() );
            lastDay = formatoFecha.parse( lastDayWeek );
            // finDeDia sets 23:59:59.999, so the result can serve as an inclusive upper bound
            // covering the whole last day.
            lastDay = finDeDia( lastDay );
        } catch( ParseException e ) {
            Parametros.getLog().error( Parametros.getExceptionStackTraceAsString( e ) );
            contexto.addMessage( null, new FacesMessage( FacesMessage.SEVERITY_ERROR, bundle.getString( "message_error" ), "" ) );
        }
        return lastDay;
    }

    /**
     * Método para el cálculo de edad.
     * @param fecha
     * @return
     */
    public static Integer calcularEdad( String fecha ) {
        //Variable para almacenar la fecha de nacimiento.
        Date fechaNac = null;

        // The input must be "MM/dd/yyyy", month first. On a parse failure,
        // ControladorContexto.mensajeError reports it and the method returns null.
        try {
            //Convirtiendo la fecha de nacimiento ingresada por el usuario.
            fechaNac = new SimpleDateFormat( "MM/dd/yyyy" ).parse( fecha );
        } catch( Exception ex ) {
            ControladorContexto.mensajeError( ex, null, null );
            return null;
        }

        //Genera la instancia de la clase Calendario
        Calendar fechaNacimiento = Calendar.getInstance();
        //Genera la instancia de la clase Calendario
        Calendar fechaActual = Calendar.getInstance();
        //Le pasa la fecha de nacimiento el Calendario
        fechaNacimiento.setTime( fechaNac );
        //Realiza la resta para obtener los años
        int anyo = fechaActual.get( Calendar.YEAR ) - fechaNacimiento.get( Calendar.YEAR );
        // The year count drops by one when this year's birthday has not yet come. For a birth
        // month 5, day 20 and a current month 5, day 10, mes is 0 and dia is -10, so anyo
        // decreases; a current day equal to the birthday counts as a full year.
        int mes = fechaActual.get( Calendar.MONTH ) - fechaNacimiento.get( Calendar.MONTH );
        int dia = fechaActual.get( Calendar.DATE ) - fechaNacimiento.get( Calendar.DATE );
        //Se ajusta el año dependiendo el mes y el día
        if( mes < 0 || ( mes == 0 && dia < 0 ) ) {
            anyo--;
        }
        return anyo;
    }

    /**
     * Método que resta la fecha inicial a la fecha final y obtiene la diferencia y convierte el resultado en horas.
     * @param fechaInicial
     * @param fechaFinal
     * @return Cantidad de horas.
     */
    public static double restarFechas( Date fechaInicial, Date fechaFinal ) {
        //Variables para almacenar el resultado final.
        double horas = 0.0;
        // Returns 0.0 whenever fechaFinal is not strictly after fechaInicial, equal times
        // included, so the result is never negative.
        double diferenciaMiliseg = 0.0;

        //Si la fecha fin es mayor a la fecha inicio se hace la resta.
        if( fechaFinal.after( fechaInicial ) ) {
            //Resta de las fechas en milisegundos
            diferenciaMiliseg = fechaFinal.getTime() - fechaInicial.getTime();

            //Convirtiendo a horas los milisegundos resultantes.
            horas = ( ( diferenciaMiliseg ) / 3600000 );

            //Obteniendo un decimal las horas.
            horas = Math.round( horas * 10 );
            // An hour is 3,600,000 ms, and the result is rounded to one decimal. 90 minutes gives
            // 1.5; 75 minutes gives 1.25, Math.round(12.5) gives 13, and the result is 1.3.
            horas = horas / 10;
        } else {
            return 0.0;
        }
        return horas;
    }

    /**
     * Resta una cantidad determinada de años a una fecha
     * @param fecha La fecha
     * @param anyos La cantidad años que se restaran a la fecha
     * @return La fecha con la resta
     */
    public static Date restarAnyos( Date fecha, int anyos ) {

        //Obteniendo el calendario.
        Calendar cal = Calendar.getInstance();
        //Asignando la fecha del calendario.
        cal.setTime( fecha );
        //Restando los años a la fecha.
        cal.add( Calendar.YEAR, -anyos );
        //Obteniendo la fecha con la resta.
        fecha = cal.getTime();

        // A negative anyos adds years, and the day is clamped as in restaUnAnyo.
        return fecha;
    }

    /**
     * Calcula el inicio del día
     * @param selectedDate fecha
     * @return Fecha devuelta con el inicio del día.
     */
    public static Date inicioDeDia( Date selectedDate ) {
        // Configurar Calendar con fecha seleccionada.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( selectedDate );

        // Establecer hora, minuto, segundo y milisegundo a cero.
        calendar.set( Calendar.HOUR_OF_DAY, 0 );
        calendar.set( Calendar.MINUTE, 0 );
        calendar.set( Calendar.SECOND, 0 );
        // HOUR_OF_DAY (0 to 23) is set rather than HOUR, so the result is midnight regardless of
        // AM/PM, in the default time zone.
        calendar.set( Calendar.MILLISECOND, 0 );

        // Obtener fecha resultante.
        return calendar.getTime();
    }

    /**
     * Calcula el fin del día
     * @param selectedDate fecha
     * @return Fecha devuelta con el fin del día.
     */
    public static Date finDeDia( Date selectedDate ) {
        // Configurar Calendar con fecha seleccionada.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( selectedDate );

        // Establecer hora, minuto, segundo y milisegundo al final del día.
        calendar.set( Calendar.HOUR_OF_DAY, 23 );
        calendar.set( Calendar.MINUTE, 59 );
        calendar.set( Calendar.SECOND, 59 );
        // 999 milliseconds keeps the result inside the same day while covering every instant of
        // it, so a check that a date is at most finDeDia includes the whole day.
        calendar.set( Calendar.MILLISECOND, 999 );

        // Obtener fecha resultante.
        return calendar.getTime();
    }

}
